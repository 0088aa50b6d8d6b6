/*
 * Composes the header item of the group summary list by layering an app bar and GroupSummaryHeader
 * inside one Box. The bar's edit and exit handlers are function objects built from the
 * constructor's coroutine scope, sheet state, view model and navigation callback.
 */
package app.groups.summary

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.rewards.ui.AppBarWithExitAction
import kotlinx.coroutines.CoroutineScope

/**
 * Header row of the summary list, giving the action button the list's coroutine scope, sheet
 * state and view model.
 */
@OptIn(ExperimentalMaterialApi::class)
class HeaderItemContent(
  private val viewModel: GroupSummaryViewModel,
  private val scope: CoroutineScope,
  private val sheetState: BottomSheetScaffoldState,
  private val onAction: (NavigationEvent) -> Unit,
) {
  /**
   * The LazyItemScope parameter shadows the scope property, which is why the coroutine scope below
   * is reached through this@HeaderItemContent.
   */
  @Composable
  operator fun invoke(scope: LazyItemScope) {
    Box {
      Box(
        modifier = Modifier.fillMaxWidth(0.9f),
      ) {
        AppBarWithExitAction(
          onEditClick = ActionLaunchB(
            scope = this@HeaderItemContent.scope,
            sheetState = sheetState,
            viewModel = viewModel,
          ),
          onExitPressed = ExitClickAction(onAction, viewModel),
        )
      }

      // Box layers its children, so this header is drawn above the bar wherever the two overlap.
      GroupSummaryHeader(
        viewModel = viewModel,
      )
    }
  }
}
