package app.challenge.ui

import androidx.lifecycle.MutableLiveData
import com.allatia.horizon.R

/**
 * Tells that the challenge is not open to join.
 */
internal val PassiveMutation: (MutableLiveData<ChallengeDetailViewModel.ChallengeDetailState>) -> Unit = { state ->
    state.value?.errorMessage = R.string.challenge_error_not_open
}
