/*
 * A state mutation that sets the generic "join failed" error on the held state; a null state value
 * is left untouched.
 */
package app.challenge.ui

import androidx.lifecycle.MutableLiveData
import com.allatia.horizon.R

/**
 * Tells that joining failed for another reason.
 */
internal object SilentMutation : (MutableLiveData<ChallengeDetailViewModel.ChallengeDetailState>) -> Unit {
    override fun invoke(state: MutableLiveData<ChallengeDetailViewModel.ChallengeDetailState>) {
        state.value?.errorMessage = R.string.challenge_error_join_failed
    }
}
