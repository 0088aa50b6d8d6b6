/*
 * Shows headerText through ArticleCollectionHeader inside a lazy list slot.
 */
package app.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.StickyHeaderItem2(headerText: String) {
    ArticleCollectionHeader(headerText)
}
