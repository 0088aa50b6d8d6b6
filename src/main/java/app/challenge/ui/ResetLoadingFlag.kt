/*
 * A state mutation that clears the submitting flag that SetSubmittingState sets; nothing happens
 * while the value is null.
 */
package app.challenge.ui

import androidx.lifecycle.MutableLiveData

internal object ResetLoadingFlag : (MutableLiveData<ChallengeDetailViewModel.ChallengeDetailState>) -> Unit {
    override fun invoke(state: MutableLiveData<ChallengeDetailViewModel.ChallengeDetailState>) {
        state.value?.isSubmitting = false
    }
}
