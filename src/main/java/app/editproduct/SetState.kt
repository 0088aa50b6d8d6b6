package app.editproduct

import androidx.lifecycle.MutableLiveData
import app.editproduct.EditProductViewModel.ScreenState

/**
 * Moves the edit screen to the given state; does nothing without a state.
 */
class SetState(private val screenState: ScreenState) : (MutableLiveData<EditProductViewModel.EditProductState>) -> Unit {
    override fun invoke(mutation: MutableLiveData<EditProductViewModel.EditProductState>) {
        mutation.value?.state = screenState
    }
}
