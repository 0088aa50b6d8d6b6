/*
 * Draws a tab bar above a horizontal pager, and both share one PagerState so the selected tab and
 * the visible page stay in step. The tab titles and the page count both come from tabs, which
 * keeps index i of the bar aligned with page i.
 */
package app.localauthority.summary

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import app.itemlist.HorizonTopTabBar
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
@Composable
fun LazyItemScope.SummaryPagerItem(
    tabs: List<SummaryTab>,
    pagerState: PagerState,
    eventHandler: LocalAuthoritySummaryViewModel
){ HorizonTopTabBar(
    tabTitles = tabs.map { it.getTitle() },
    pagerState = pagerState,
    tabClicked = TabChangeListener(tabs = tabs, eventHandler = eventHandler)
)
    // User swiping is disabled, so the page changes only through pagerState.
    HorizontalPager(
        count = tabs.size,
        state = pagerState,
        verticalAlignment = Alignment.Top,
        userScrollEnabled = false,
        content = SummaryPageContent(tabs)
    )
}
