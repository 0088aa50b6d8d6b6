/*
 * Holds the fixed building blocks of the product detail list: settings-row headers for the
 * packaging, ecoscore, related articles and related stories sections, and 18dp spacers between
 * them. Each is a composable lambda with a LazyItemScope receiver, so it can be handed straight to
 * a lazy list as item content. As properties of an object, each lambda is created once and the
 * same instance is reused wherever it is placed.
 */
package productdetail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.allatia.horizon.R
import app.rewards.ui.settingsRow

object ProductSectionComposables {

    /**
     * Header titles come from string resources and every header uses the white row colour.
     */
    val packagingSectionHeader: @Composable LazyItemScope.() -> Unit = {
        settingsRow(textRes = R.string.product_packaging_section, colorRes = R.color.white)
    }

    // The four spacers are identical, all 18dp, so changing the gap between sections means
    // editing every one of them.
    val firstSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.padding(vertical = 18.dp))
    }

    val secondSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.padding(vertical = 18.dp))
    }

    val ecoscoreSectionHeader: @Composable LazyItemScope.() -> Unit = {
        settingsRow(textRes = R.string.product_ecoscore_section, colorRes = R.color.white)
    }

    val thirdSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.padding(vertical = 18.dp))
    }

    val relatedArticlesHeader: @Composable LazyItemScope.() -> Unit = {
        settingsRow(textRes = R.string.product_related_articles_section, colorRes = R.color.white)
    }

    val fourthSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.padding(vertical = 18.dp))
    }

    val relatedStoriesHeader: @Composable LazyItemScope.() -> Unit = {
        settingsRow(textRes = R.string.product_related_stories_section, colorRes = R.color.white)
    }

}
