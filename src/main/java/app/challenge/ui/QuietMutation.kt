package app.challenge.ui

import androidx.lifecycle.MutableLiveData

/**
 * Reads the value without assigning anything, so the state is unchanged.
 */
internal val QuietMutation: (MutableLiveData<ChallengeDetailViewModel.ChallengeDetailState>) -> Unit = { state -> state.value }
