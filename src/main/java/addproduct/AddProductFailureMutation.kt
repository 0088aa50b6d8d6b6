/*
 * Sets the validation-errors state and the cannot-update message on the held state object, leaving
 * the loading flag as it is.
 */
package addproduct

import androidx.lifecycle.MutableLiveData
import com.allatia.horizon.R

object AddProductFailureMutation : (MutableLiveData<AddProductViewModel.AddProductState>) -> Unit {
    override fun invoke(livData: MutableLiveData<AddProductViewModel.AddProductState>) {
        livData.value?.state = AddProductViewModel.STATE_VALIDATION_ERRORS
        livData.value?.errorMessageRes = R.string.error_cannot_update_product
    }

}
