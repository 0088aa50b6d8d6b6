/*
 * A no-argument callback that launches a coroutine in the given scope to run ToggleSheetCoroutine
 * with the shared sheet state and view model. invoke returns at once without waiting for it.
 */
package app.localauthority.summary

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.BottomSheetScaffoldState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
class LaunchReloadAction(
    private val scope: CoroutineScope,
    private val sheetState: BottomSheetScaffoldState,
    private val viewModel: LocalAuthoritySummaryViewModel
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            ToggleSheetCoroutine(sheetState, viewModel)
        }
    }
}
