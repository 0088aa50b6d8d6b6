/*
 * Holds ready-made LazyItemScope content lambdas for the product screen's section headers and
 * gaps, matching the content type that lazy list item blocks take. Each header calls settingsRow
 * with its section string and the white color resource, and each spacer is an empty Spacer padded
 * vertically.
 */
package app.product.sections

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.rewards.ui.settingsRow
import com.allatia.horizon.R

object ProductSections {

    val PackagingHeader: @Composable LazyItemScope.() -> Unit = {
        settingsRow(
            textRes = R.string.product_packaging_section,
            colorRes = R.color.white
        )
    }

    /**
     * Vertical padding on an empty Spacer gives it 36dp of total height, 18dp on each side; the
     * three spacers below use the same value.
     */
    val PackagingSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.padding(vertical = 18.dp))
    }

    val LabelsHeader: @Composable LazyItemScope.() -> Unit = {
        settingsRow(
            textRes = R.string.product_labels_section,
            colorRes = R.color.white
        )
    }

    val LabelsSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.padding(vertical = 18.dp))
    }

    val EcoscoreHeader: @Composable LazyItemScope.() -> Unit = {
        settingsRow(
            textRes = R.string.product_ecoscore_section,
            colorRes = R.color.white
        )
    }

    val EcoscoreSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.padding(vertical = 18.dp))
    }

    val RelatedArticlesHeader: @Composable LazyItemScope.() -> Unit = {
        settingsRow(
            textRes = R.string.product_related_articles_section,
            colorRes = R.color.white
        )
    }

    val RelatedArticlesSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.padding(vertical = 18.dp))
    }

    /**
     * Stories is the last header and has no matching spacer, unlike the four sections before it.
     */
    val RelatedStoriesHeader: @Composable LazyItemScope.() -> Unit = {
        settingsRow(
            textRes = R.string.product_related_stories_section,
            colorRes = R.color.white
        )
    }
}
