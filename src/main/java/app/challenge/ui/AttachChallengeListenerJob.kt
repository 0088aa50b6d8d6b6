/*
 * Follows the view model's challenge document, writing each mapped challenge into the shared state
 * and loading that challenge's reward in a separate coroutine. It suspends while the flow is
 * collected, so it returns only when the flow ends or the coroutine is cancelled.
 */
package app.challenge.ui

import androidx.lifecycle.viewModelScope
import app.firestore.ChallengeMapper
import com.google.firebase.firestore.DocumentReference
import kotlinx.coroutines.launch
import livedata.mutation
import app.firestore.documentFlow

internal suspend fun ChallengeDetailViewModel.attachChallengeListener() {
    stateLiveData.mutation {
        value
    }

    val reference: DocumentReference = challengesRepository.db
        .collection("challenges")
        .document(challengeId!!)

    reference.documentFlow(ChallengeMapper).collect { challenge ->
            stateLiveData.mutation {
                value?.challenge = challenge
                if (value?.challenge == null) value?.challenge = null

                value?.challenge?.rewardId?.let { rewardId ->

                    viewModelScope.launch {
                        val reward =
                            rewardsRepository.getReward(rewardId)
                        if (reward != null) {
                            stateLiveData.mutation {
                                value?.reward = reward
                            }
                        }
                    }
                }
            }
        }
}
