/*
 * Shows the error state with the cannot-update message but, unlike ApplySaveError, leaves the
 * saving flag as it was.
 */
package app.editproduct

import androidx.lifecycle.MutableLiveData
import app.editproduct.EditProductViewModel.ScreenState
import com.allatia.horizon.R

object ApplyUpdateError : (MutableLiveData<EditProductViewModel.EditProductState>) -> Unit {
    override fun invoke(mutation: MutableLiveData<EditProductViewModel.EditProductState>) {
        mutation.value?.state = ScreenState.SHOW_ERROR
        mutation.value?.errorRes = R.string.error_cannot_update_product
    }
}
