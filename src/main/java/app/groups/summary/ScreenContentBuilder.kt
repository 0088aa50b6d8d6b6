/*
 * Serves as the content lambda of a lazy list and adds three items in order: the header, the tab
 * row with its pager, and a third item with no content. The per-item classes are built again with
 * the constructor's dependencies each time an item composes.
 */
package app.groups.summary

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.State
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalPagerApi::class, ExperimentalMaterialApi::class)
class ScreenContentBuilder(
  private val sheetState: BottomSheetScaffoldState,
  private val canShowActions: State<Boolean>,
  private val pagerState: PagerState,
  private val viewModel: GroupSummaryViewModel,
  private val tabs: List<SummaryTab>,
  private val onAction: (NavigationEvent) -> Unit,
  private val scope: CoroutineScope,
) : (LazyListScope) -> Unit {
  /**
   * Inside with(lazy), the item calls go to the given LazyListScope, and inside each item block
   * this is the LazyItemScope passed on.
   */
  override fun invoke(lazy: LazyListScope) = with(lazy) {
    item {
      HeaderItemContent(
        viewModel = viewModel,
        scope = scope,
        sheetState = sheetState,
        onAction = onAction,
      ).invoke(this)
    }

    item {
      TabRowItemContent(
        tabs = tabs,
        pagerState = pagerState,
        canShowActions = canShowActions,
        viewModel = viewModel,
      ).invoke(this)
    }

    item {
    }
  }
}
