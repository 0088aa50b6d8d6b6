/*
 * Re-exposes the module-internal one-dp spacer as public lazy-list item content.
 */
package app.relatedcontent

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

object RelatedContentComposables {
    val spacerItem: @Composable LazyItemScope.() -> Unit = ItemContentLambda
}
