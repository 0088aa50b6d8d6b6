package app.challenge.ui

import androidx.lifecycle.MutableLiveData

/**
 * Only reads the value; the state and its fields are untouched.
 */
internal val SilentMutation: (MutableLiveData<ChallengeDetailViewModel.ChallengeDetailState>) -> Unit = { state -> state.value }
