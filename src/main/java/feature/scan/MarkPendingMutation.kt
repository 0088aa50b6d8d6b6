/*
 * Sets the held scan state's status to PRODUCT_LOOKUP_PENDING, a status in which ScanStateObserver
 * only waits.
 */
package feature.scan

import androidx.lifecycle.MutableLiveData

object MarkPendingMutation : (MutableLiveData<ScanViewModel.ScanState>) -> Unit {
    override fun invoke(data: MutableLiveData<ScanViewModel.ScanState>) {
        data.value?.state = ScanViewModel.ScanStatus.PRODUCT_LOOKUP_PENDING
    }
}
