package feature.scan

import androidx.lifecycle.MutableLiveData
import feature.scan.ScanCameraViewModel.ScanState

/**
 * Stores the scanned barcode but marks the scan FAILED and inactive.
 */
class BarcodeScannedMutation(private val barcode: String) :
    (MutableLiveData<ScanState>) -> Unit {
    override fun invoke(state: MutableLiveData<ScanState>) {
        // Each step is skipped when the LiveData holds no value.
        state.value?.apply {
            status = ScanStatus.FAILED
        }

        state.value?.apply {
            this.barcode = this@BarcodeScannedMutation.barcode
        }

        state.value?.apply {
            active = false
        }
    }

}
