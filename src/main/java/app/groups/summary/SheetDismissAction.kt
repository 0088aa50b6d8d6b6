package app.groups.summary

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
class SheetDismissAction(
    private val scope: CoroutineScope,
    private val scaffoldState: BottomSheetScaffoldState,
    private val viewModel: GroupSummaryViewModel
) : () -> Unit {
    /**
     * Closing the sheet suspends while it animates, so it is launched in the given scope. The
     * scrim shows only while the sheet is open, so the toggle closes it.
     */
    override fun invoke() {
        scope.launch {
            ToggleBottomSheetJob(scaffoldState, viewModel).run()
        }
    }
}
