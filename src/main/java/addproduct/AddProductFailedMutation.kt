/*
 * Ends a failed add-product attempt by editing the held state object in place: clears loading,
 * sets the validation-errors state and the cannot-update message.
 */
package addproduct

import androidx.lifecycle.MutableLiveData
import com.allatia.horizon.R

object AddProductFailedMutation : (MutableLiveData<AddProductViewModel.AddProductState>) -> Unit {
    override fun invoke(stateLiveData: MutableLiveData<AddProductViewModel.AddProductState>) {
        stateLiveData.value?.loading = false
        stateLiveData.value?.state = AddProductViewModel.STATE_VALIDATION_ERRORS
        stateLiveData.value?.errorMessageRes = R.string.error_cannot_update_product
    }
}
