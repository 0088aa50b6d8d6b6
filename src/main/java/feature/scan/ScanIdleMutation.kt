/*
 * Returns the scan to idle and marks it inactive; both steps are skipped when the LiveData value
 * is null.
 */
package feature.scan

import androidx.lifecycle.MutableLiveData
import feature.scan.ScanViewModel.ScanState
import feature.scan.ScanViewModel.ScanStatus

object ScanIdleMutation : (MutableLiveData<ScanState>) -> Unit {
    override fun invoke(state: MutableLiveData<ScanState>) {
        state.value?.apply {
            active = false
        }

        state.value?.apply {
            this.state = ScanStatus.IDLE
        }
    }
}
