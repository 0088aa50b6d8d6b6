/*
 * Replaces the validation error list on the held state object with the list given at construction.
 */
package addproduct

import androidx.lifecycle.MutableLiveData

class SetValidationErrorsMutation(private val validationErrors: List<AddProductViewModel.ProductValidationError>)
    : (MutableLiveData<AddProductViewModel.AddProductState>) -> Unit {

    override fun invoke(data: MutableLiveData<AddProductViewModel.AddProductState>) {
        data.value?.validationErrors = validationErrors
    }

}
