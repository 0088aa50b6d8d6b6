package feature.scan

import androidx.lifecycle.viewModelScope
import feature.scan.ScanCameraViewModel.AnalyticsEvent
import kotlinx.coroutines.launch
import livedata.mutation

/**
 * Shows SCANNING first so the state reflects the lookup while it runs.
 */
fun ScanCameraViewModel.onBarcodeFound(barcode: String) {
    state.mutation {
        value?.apply {
            status = ScanStatus.SCANNING
        }
    }
    trackEventWithParams(AnalyticsEvent.BARCODE_SCANNED, hashMapOf("barcode" to barcode))
    // The lookup is cancelled if the ViewModel is cleared.
    viewModelScope.launch {
        lookupProduct(barcode)
    }
}
