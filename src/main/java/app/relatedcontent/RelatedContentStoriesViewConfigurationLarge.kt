/*
 * Default settings for the larger related-stories layout: full-size story dimensions, 18sp titles
 * over 16sp subtitles, and cropped images.
 */
package app.relatedcontent

import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.allatia.horizon.R

/**
 * sectionTitleResId defaults to null. The empty-state string is shared with the compact stories
 * variant, and the loading string is the generic one the large articles variant also uses.
 */
data class RelatedContentStoriesViewConfigurationLarge(
    val sectionTitleResId: Int? = null,
    override val loadingTextResId: Int = R.string.loading_your_content,
    override val emptyStateTextResId: Int = R.string.product_related_stories_empty_text,
    override val relatedContentCardWidthResId: Int = R.dimen.story_view_width,
    override val relatedContentCardHeightResId: Int = R.dimen.story_view_height,
    val relatedContentCardImageHeightResId: Int = R.dimen.story_view_image_height,
    override val titleFontSize: TextUnit = 18.sp,
    override val subtitleFontSize: TextUnit = 16.sp,
    override val imageContentScale: ContentScale = ContentScale.Crop
) : RelatedContentViewConfiguration
