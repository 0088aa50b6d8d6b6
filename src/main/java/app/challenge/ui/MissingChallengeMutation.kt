package app.challenge.ui

import androidx.lifecycle.MutableLiveData
import com.allatia.horizon.R

/**
 * Marks the state as having no challenge to show, when the screen was opened without an id.
 */
internal val MissingChallengeMutation: (MutableLiveData<ChallengeDetailViewModel.ChallengeDetailState>) -> Unit = { state ->
    state.value?.challenge = null
    state.value?.errorMessage = R.string.challenge_error_does_not_exist
}
