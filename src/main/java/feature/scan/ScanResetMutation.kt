/*
 * Marks the scan active again, leaving its status and other fields unchanged; a null value stays
 * null.
 */
package feature.scan

import androidx.lifecycle.MutableLiveData
import feature.scan.ScanViewModel.ScanState

object ScanResetMutation : (MutableLiveData<ScanState>) -> Unit {
    override fun invoke(state: MutableLiveData<ScanState>) {
        state.value?.apply {
            active = true
        }
    }

}
