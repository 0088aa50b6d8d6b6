package app.challenge.ui

import androidx.lifecycle.MutableLiveData
import com.allatia.horizon.R

/**
 * Tells that the challenge is not open to join.
 */
internal object PassiveMutation : (MutableLiveData<ChallengeDetailViewModel.ChallengeDetailState>) -> Unit {
    override fun invoke(state: MutableLiveData<ChallengeDetailViewModel.ChallengeDetailState>) {
        state.value?.errorMessage = R.string.challenge_error_not_open
    }
}
