/*
 * Applied to the scan state when camera permission is denied: sets the denied status and tracks an
 * event that carries no properties.
 */
package feature.scan

import androidx.lifecycle.MutableLiveData
import feature.scan.ScanViewModel.ScanEvent
import feature.scan.ScanViewModel.ScanState
import feature.scan.ScanViewModel.ScanStatus

class CameraPermissionDeniedMutation(private val viewModel: ScanViewModel) :
    (MutableLiveData<ScanState>) -> Unit {
    override fun invoke(state: MutableLiveData<ScanState>) {
        // If the LiveData value is null the status is skipped, but the event below is still
        // tracked.
        state.value?.apply {
            this.state = ScanStatus.PRODUCT_LOOKUP_PERMISSIONS_DENIED
        }

        viewModel.trackEvent(ScanEvent.CAMERA_PERMISSIONS_DENIED, null)
    }

}
