/*
 * Composes the top item of the summary list: an app bar limited to 90% of the width, followed by
 * the local authority header. The app bar's edit action runs ToggleSheetCoroutine in the caller's
 * coroutineScope, because moving the sheet is a suspending call. Its exit action is an
 * ExitButtonAction built from the same onAction and view model.
 */
package app.localauthority.summary

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.rewards.ui.AppBarWithExitAction
import com.google.accompanist.pager.ExperimentalPagerApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class, ExperimentalPagerApi::class)
@Composable
fun LazyItemScope.SummaryBottomSheetItem(
    eventHandler: LocalAuthoritySummaryViewModel,
    onAction: (LocalAuthorityEvent) -> Unit,
    coroutineScope: CoroutineScope,
    sheetState: BottomSheetScaffoldState
) { Box {
    Box(modifier = Modifier.fillMaxWidth(0.9f)) {
        AppBarWithExitAction(
            onEditClick = {
                // Toggle bottom sheet expansion
                coroutineScope.launch {
                    ToggleSheetCoroutine(
                        sheetState = sheetState,
                        eventHandler = eventHandler
                    )
                }
            },
            onExitPressed = ExitButtonAction(onAction, eventHandler)
        )
    }
    // Box stacks its children, so the header is drawn in the same outer Box as the app bar's
    // container.
    LocalAuthorityHeader(
        viewModel = eventHandler,
        navigationEvent = onAction
    )
}
}
