/*
 * A state mutation that marks a join as submitting; a null value is ignored.
 */
package app.challenge.ui

import androidx.lifecycle.MutableLiveData

internal val SetSubmittingState: (MutableLiveData<ChallengeDetailViewModel.ChallengeDetailState>) -> Unit = { state ->
    state.value?.isSubmitting  = true
}
