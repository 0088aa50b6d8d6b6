/*
 * Sets the held scan state's status to PRODUCT_LOOKUP_COMPLETED; does nothing if the LiveData
 * holds no value.
 */
package feature.scan

import androidx.lifecycle.MutableLiveData

object MarkDoneMutation : (MutableLiveData<ScanViewModel.ScanState>) -> Unit {
    override fun invoke(data: MutableLiveData<ScanViewModel.ScanState>) {
        data.value?.state = ScanViewModel.ScanStatus.PRODUCT_LOOKUP_COMPLETED
    }
}
