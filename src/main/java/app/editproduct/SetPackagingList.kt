/*
 * Replaces the packaging list and marks the action complete; a null list is stored as empty, so
 * packagingList never becomes null.
 */
package app.editproduct

import androidx.lifecycle.MutableLiveData
import app.editproduct.EditProductViewModel.ActionState
import com.allatia.horizon.model.packaging.Packaging

class SetPackagingList(private val packagingList: List<Packaging>?) : (MutableLiveData<EditProductViewModel.EditProductState>) -> Unit {
    override fun invoke(mutation: MutableLiveData<EditProductViewModel.EditProductState>) {
        mutation.value?.actionState = ActionState.ACTION_COMPLETE
        mutation.value?.packagingList = packagingList ?: emptyList()
    }
}
