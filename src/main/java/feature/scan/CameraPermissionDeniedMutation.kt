package feature.scan

import androidx.lifecycle.MutableLiveData
import feature.scan.ScanCameraViewModel.AnalyticsEvent
import feature.scan.ScanCameraViewModel.ScanState

/**
 * Marks the scan as blocked by denied camera permission and reports it to analytics.
 */
class CameraPermissionDeniedMutation(private val viewModel: ScanCameraViewModel) :
    (MutableLiveData<ScanState>) -> Unit {
    override fun invoke(state: MutableLiveData<ScanState>) {
        // No-op on the state when the LiveData holds no value.
        state.value?.apply {
            status = ScanStatus.PERMISSIONS_DENIED
        }

        viewModel.trackEvent(AnalyticsEvent.CAMERA_PERMISSIONS_DENIED, null)
    }

}
