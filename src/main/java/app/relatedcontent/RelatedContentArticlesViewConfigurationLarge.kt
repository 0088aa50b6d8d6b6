/*
 * Default settings for the larger related-articles layout: full-size card dimensions, 18sp titles
 * over 16sp subtitles, and generic loading and discovery empty-state strings.
 */
package app.relatedcontent

import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.allatia.horizon.R

/**
 * Unlike the compact variant, sectionTitleResId defaults to null, so no title string resource is
 * supplied unless a caller passes one.
 */
data class RelatedContentArticlesViewConfigurationLarge(
    val sectionTitleResId: Int? = null,
    override val loadingTextResId: Int = R.string.loading_your_content,
    override val emptyStateTextResId: Int = R.string.discover_articles_empty,
    override val relatedContentCardWidthResId: Int = R.dimen.article_view_width,
    override val relatedContentCardHeightResId: Int = R.dimen.article_view_height,
    val relatedContentCardImageHeightResId: Int = R.dimen.article_view_image_height,
    override val titleFontSize: TextUnit = 18.sp,
    override val subtitleFontSize: TextUnit = 16.sp,
    override val imageContentScale: ContentScale = ContentScale.FillWidth
) : RelatedContentViewConfiguration
