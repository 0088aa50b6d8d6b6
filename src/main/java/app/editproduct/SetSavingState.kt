/*
 * Raises the saving flag; ApplySaveError and ApplySaveSuccess lower it again.
 */
package app.editproduct

import androidx.lifecycle.MutableLiveData

object SetSavingState : (MutableLiveData<EditProductViewModel.EditProductState>) -> Unit {
    override fun invoke(mutation: MutableLiveData<EditProductViewModel.EditProductState>) {
        mutation.value?.saving = true
    }
}
