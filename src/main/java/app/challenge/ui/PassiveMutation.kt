package app.challenge.ui

import androidx.lifecycle.MutableLiveData

/**
 * Only reads the value, so the state stays unchanged.
 */
internal val PassiveMutation: (MutableLiveData<ChallengeDetailViewModel.ChallengeDetailState>) -> Unit = { state -> state.value }
