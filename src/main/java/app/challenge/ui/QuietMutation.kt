package app.challenge.ui

import androidx.lifecycle.MutableLiveData
import com.allatia.horizon.R

/**
 * Tells that the challenge is private.
 */
internal val QuietMutation: (MutableLiveData<ChallengeDetailViewModel.ChallengeDetailState>) -> Unit = { state ->
    state.value?.errorMessage = R.string.challenge_error_is_private
}
