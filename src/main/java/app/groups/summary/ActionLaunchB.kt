package app.groups.summary

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.ExperimentalMaterialApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The header's options action: opens or closes the options sheet in the given scope, since the
 * sheet animates while it suspends.
 */
@OptIn(ExperimentalMaterialApi::class)
class ActionLaunchB(
    private val scope: CoroutineScope,
    private val sheetState: BottomSheetScaffoldState,
    private val viewModel: GroupSummaryViewModel
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            ToggleBottomSheetJob(sheetState, viewModel).run()
        }
    }
}
