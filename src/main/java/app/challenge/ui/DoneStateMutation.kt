package app.challenge.ui

import androidx.lifecycle.MutableLiveData

/**
 * Function object, so it can be passed wherever a state mutation is expected.
 */
object DoneStateMutation: (MutableLiveData<ProductDetailEvent.UiState>) -> Unit {
    override fun invoke(data: MutableLiveData<ProductDetailEvent.UiState>) {
        data.value
    }
}
