package feature.scan

import androidx.lifecycle.MutableLiveData
import feature.scan.ScanViewModel.ScanState
import feature.scan.ScanViewModel.ScanStatus

/**
 * Stores the scanned barcode of a product that was not found and marks the scan inactive.
 */
class BarcodeScannedMutation(private val barcode: String) :
    (MutableLiveData<ScanState>) -> Unit {
    override fun invoke(state: MutableLiveData<ScanState>) {
        // Each step is skipped when the LiveData holds no value.
        state.value?.apply {
            this.state = ScanStatus.PRODUCT_NOT_FOUND
        }

        state.value?.apply {
            this.barcode = this@BarcodeScannedMutation.barcode
        }

        state.value?.apply {
            active = false
        }
    }

}
