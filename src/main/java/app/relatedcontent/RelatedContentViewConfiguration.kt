/*
 * Shared contract for related-content layouts: string resources for loading and empty states, card
 * dimension resources, font sizes and image scaling.
 */
package app.relatedcontent

import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.TextUnit

interface RelatedContentViewConfiguration {
    val titleFontSize: TextUnit

    val relatedContentCardHeightResId: Int

    val loadingTextResId: Int

    val emptyStateTextResId: Int

    val subtitleFontSize: TextUnit

    val relatedContentCardWidthResId: Int

    val imageContentScale: ContentScale
}
