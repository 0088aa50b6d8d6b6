/*
 * Sets the scan status to barcode scanned, tracks the event with the barcode, then starts the
 * product lookup asynchronously.
 */
package feature.scan

import androidx.lifecycle.viewModelScope
import feature.scan.ScanViewModel.ScanStatus
import feature.scan.ScanViewModel.ScanEvent
import kotlinx.coroutines.launch
import livedata.mutation

fun ScanViewModel.onBarcodeFound(barcode: String) {
    state.mutation {
        value?.apply {
            state = ScanStatus.BARCODE_SCANNED
        }
    }
    trackEvent(ScanEvent.BARCODE_SCANNED, hashMapOf("barcode" to barcode))
    // Running in viewModelScope cancels the lookup if the view model is cleared.
    viewModelScope.launch {
        lookupProduct(barcode)
    }
}
