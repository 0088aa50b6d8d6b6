/*
 * Mutation for a failed product save: it clears the saving flag and shows the error state with the
 * cannot-update message, and does nothing when the LiveData holds no value.
 */
package app.editproduct

import androidx.lifecycle.MutableLiveData
import app.editproduct.EditProductViewModel.ScreenState
import com.allatia.horizon.R

object ApplySaveError : (MutableLiveData<EditProductViewModel.EditProductState>) -> Unit {
    override fun invoke(mutation: MutableLiveData<EditProductViewModel.EditProductState>) {
        mutation.value?.saving = false
        mutation.value?.state = ScreenState.SHOW_ERROR
        mutation.value?.errorRes = R.string.error_cannot_update_product
    }
}
