/*
 * Holds lazy-list item content that inserts an empty gap as tall as the tabBarHeight dimension;
 * the LazyItemScope receiver lets it be passed directly as an item's content.
 */
package app.groups.summary

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import com.allatia.horizon.R

object SummaryTabBarSpacer {
    val tabBarSpacer: @Composable androidx.compose.foundation.lazy.LazyItemScope.() -> kotlin.Unit =
        {
            Spacer(Modifier.height(dimensionResource(R.dimen.tabBarHeight)))
        }
}
