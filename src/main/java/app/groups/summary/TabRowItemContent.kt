/*
 * Composes the tab area of the summary list: an optional tab bar and a horizontal pager with one
 * SummaryTab per page, both sharing one PagerState. The bar appears only while canShowActions is
 * true, and its taps go to TabSelectionHandler for tracking.
 */
package app.groups.summary

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import app.itemlist.HorizonTopTabBar
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState

@OptIn(ExperimentalPagerApi::class)
class TabRowItemContent(
  private val tabs: List<SummaryTab>,
  private val pagerState: PagerState,
  private val canShowActions: State<Boolean>,
  private val viewModel: GroupSummaryViewModel,
) {

  @Suppress("Unused_parameter")
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    if (canShowActions.value) {
      HorizonTopTabBar(
        tabTitles = tabs.map { it.getTitle() },
        pagerState = pagerState,
        tabClicked = TabSelectionHandler(
          tabs = tabs,
          viewModel = viewModel,
        ),
      )
    }

    val pageContent = PagerPageContent(
      tabs = tabs,
    )
    HorizontalPager(
      count = tabs.size,
      state = pagerState,
      verticalAlignment = Alignment.Top,
      userScrollEnabled = false,
    ) { page ->
      pageContent(this, page)
    }
  }
}
