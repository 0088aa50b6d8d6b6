package fenvavio

import androidx.lifecycle.MutableLiveData
import fenvavio.AuthorityCreateViewModel.UiState

/**
 * State mutation for setting an error to be shown to the user.
 */
internal object ShowErrorMutation : (MutableLiveData<UiState>) -> Unit {
    override fun invoke(liveData: MutableLiveData<UiState>) {
        // Does nothing when the LiveData holds no value. The step and the created authority are
        // left unchanged.
        liveData.value?.apply {
            showError = true
        }
    }
}
