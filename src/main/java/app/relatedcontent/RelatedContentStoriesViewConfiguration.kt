/*
 * Default settings for the compact related-stories strip: story card dimensions, 14sp for both
 * title and subtitle, and Crop scaling that fills the image bounds and trims any overflow instead
 * of fitting the width.
 */
package app.relatedcontent

import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.allatia.horizon.R

/**
 * As in the articles classes, sectionTitleResId and relatedContentCardImageHeightResId belong only
 * to this concrete type and are outside the shared interface.
 */
data class RelatedContentStoriesViewConfiguration(
    val sectionTitleResId: Int? = R.string.product_related_stories_section,
    override val loadingTextResId: Int = R.string.product_related_stories_loading,
    override val emptyStateTextResId: Int = R.string.product_related_stories_empty_text,
    override val relatedContentCardWidthResId: Int = R.dimen.story_view_small_width,
    override val relatedContentCardHeightResId: Int = R.dimen.story_view_small_height,
    val relatedContentCardImageHeightResId: Int = R.dimen.story_view_image_small_height,
    override val titleFontSize: TextUnit = 14.sp,
    override val subtitleFontSize: TextUnit = 14.sp,
    override val imageContentScale: ContentScale = ContentScale.Crop
) : RelatedContentViewConfiguration
