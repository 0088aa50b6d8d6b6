/*
 * A state mutation that reads the current value and changes nothing.
 */
package app.challenge.ui

import androidx.lifecycle.MutableLiveData

internal val NoOpMutation: (MutableLiveData<ChallengeDetailViewModel.ChallengeDetailState>) -> Unit = { state ->
    state.value
}
