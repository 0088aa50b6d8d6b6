package app.challenge.ui

import androidx.lifecycle.MutableLiveData

/**
 * Reads the current value only; nothing in the state is modified.
 */
internal val IdleMutation: (MutableLiveData<ChallengeDetailViewModel.ChallengeDetailState>) -> Unit = { state -> state.value }
