/*
 * Reads the current value of the challenge detail state holder and leaves it unchanged.
 */
package app.challenge.ui

import androidx.lifecycle.MutableLiveData

object InviteStateMutation: (MutableLiveData<ChallengeDetailViewModel.ChallengeDetailState>) -> Unit {
    override fun invoke(data: MutableLiveData<ChallengeDetailViewModel.ChallengeDetailState>) {
        data.value
    }
}
