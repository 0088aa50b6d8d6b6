/*
 * Stores the edited title, which saveProduct later sends as product_name, and marks the pending
 * action complete.
 */
package app.editproduct

import androidx.lifecycle.MutableLiveData
import app.editproduct.EditProductViewModel.ActionState

class SetTitle(private val title: String) : (MutableLiveData<EditProductViewModel.EditProductState>) -> Unit {
    override fun invoke(mutation: MutableLiveData<EditProductViewModel.EditProductState>) {
        mutation.value?.actionState = ActionState.ACTION_COMPLETE
        mutation.value?.updatedTitle = title
    }
}
