package app.challenge.ui

import androidx.lifecycle.MutableLiveData

/**
 * Has no effect while the LiveData holds no value.
 */
internal val ResetLoadingFlag: (MutableLiveData<ChallengeDetailViewModel.ChallengeDetailState>) -> Unit = { state ->
    state.value?.isSubmitting = false
}
