/*
 * Sets the screen state to LOADING and leaves every other field as it is; it does nothing when the
 * LiveData holds no value.
 */
package app.editproduct

import androidx.lifecycle.MutableLiveData
import app.editproduct.EditProductViewModel.ScreenState

object SetLoadingState : (MutableLiveData<EditProductViewModel.EditProductState>) -> Unit {
    override fun invoke(mutation: MutableLiveData<EditProductViewModel.EditProductState>) {
        mutation.value?.state = ScreenState.LOADING
    }
}
