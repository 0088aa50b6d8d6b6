/*
 * Default settings for the compact related-articles strip: small card dimension resources, a
 * section-title string, 16sp titles over 14sp subtitles, and images scaled to fill their width.
 */
package app.relatedcontent

import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import com.allatia.horizon.R

/**
 * sectionTitleResId and relatedContentCardImageHeightResId are not part of
 * RelatedContentViewConfiguration, so code that holds only the interface cannot read them. Any
 * default can be overridden through the constructor or copy().
 */
data class RelatedContentArticlesViewConfiguration(
    val sectionTitleResId: Int? = R.string.product_related_articles_section,
    override val loadingTextResId: Int = R.string.product_related_articles_loading,
    override val emptyStateTextResId: Int = R.string.product_related_articles_empty_text,
    override val relatedContentCardWidthResId: Int = R.dimen.article_view_small_width,
    override val relatedContentCardHeightResId: Int = R.dimen.article_view_small_height,
    val relatedContentCardImageHeightResId: Int = R.dimen.article_view_image_small_height,
    override val titleFontSize: TextUnit = 16.sp,
    override val subtitleFontSize: TextUnit = 14.sp,
    override val imageContentScale: ContentScale = ContentScale.FillWidth
) : RelatedContentViewConfiguration
