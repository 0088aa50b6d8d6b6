/*
 * Flips the options bottom sheet: a collapsed sheet is expanded and the expansion is tracked,
 * while any other state collapses it without tracking.
 */
package app.groups.summary

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi

import app.localauthority.summary.SummaryAnalyticsEvent

@OptIn(ExperimentalMaterialApi::class)
class ToggleBottomSheetJob(
    private val sheetState: BottomSheetScaffoldState,
    private val viewModel: GroupSummaryViewModel
) {
    suspend fun run() {
        if (sheetState.bottomSheetState.currentValue == BottomSheetValue.Collapsed) {
            sheetState.bottomSheetState.expand()
            // Runs only after expand returns, so an expansion cancelled mid-animation is not
            // tracked.
            viewModel.trackEvent(SummaryAnalyticsEvent.EXPANDED_OPTIONS_MENU, null)
        } else sheetState.bottomSheetState.collapse()
    }
}
