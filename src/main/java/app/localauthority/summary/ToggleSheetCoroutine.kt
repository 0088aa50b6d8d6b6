/*
 * Suspends while it flips the bottom sheet: any state other than Collapsed collapses the sheet,
 * and a collapsed sheet is expanded.
 */
package app.localauthority.summary

import androidx.compose.material.BottomSheetScaffoldState
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.ExperimentalMaterialApi

@ExperimentalMaterialApi
suspend fun ToggleSheetCoroutine(
    sheetState: BottomSheetScaffoldState,
    eventHandler: LocalAuthoritySummaryViewModel
) {
    if (sheetState.bottomSheetState.currentValue != BottomSheetValue.Collapsed) {
        sheetState.bottomSheetState.collapse()
    } else {
        sheetState.bottomSheetState.expand()
        // Tracked only on expanding, and only after expand returns.
        eventHandler.trackEvent(SummaryAnalyticsEvent.EXPANDED_OPTIONS_MENU, null)
    }
}
