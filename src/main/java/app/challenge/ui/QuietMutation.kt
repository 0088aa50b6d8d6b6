/*
 * A state mutation that sets the "private challenge" error on the held state; a null state value
 * is left untouched.
 */
package app.challenge.ui

import androidx.lifecycle.MutableLiveData
import com.allatia.horizon.R

/**
 * Tells that the challenge is private.
 */
internal object QuietMutation : (MutableLiveData<ChallengeDetailViewModel.ChallengeDetailState>) -> Unit {
    override fun invoke(state: MutableLiveData<ChallengeDetailViewModel.ChallengeDetailState>) {
        state.value?.errorMessage = R.string.challenge_error_is_private
    }
}
