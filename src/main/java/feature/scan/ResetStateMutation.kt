/*
 * Replaces the held scan state with a fresh ScanState, discarding every field, even when the value
 * was null.
 */
package feature.scan

import androidx.lifecycle.MutableLiveData
import feature.scan.ScanViewModel.ScanState

object ResetStateMutation : (MutableLiveData<ScanState>) -> Unit {
    override fun invoke(state: MutableLiveData<ScanState>) {
        state.value = ScanState()
    }
}
