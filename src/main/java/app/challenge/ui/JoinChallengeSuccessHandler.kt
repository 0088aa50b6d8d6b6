/*
 * Handles a successful join response: clears the submitting flag, emits a navigation event
 * carrying the current challenge, then tracks the join-success event. The response itself is never
 * read.
 */
package app.challenge.ui

import app.challenge.ui2.NavigationEvent
import com.allatia.horizon.model.challenges.ChallengeAPIResponse
import livedata.mutation

internal class JoinChallengeSuccessHandler(
    private val viewModel: ChallengeDetailViewModel,
    private val navigate: (NavigationEvent) -> Unit
) : (ChallengeAPIResponse) -> Unit {

    override fun invoke(result: ChallengeAPIResponse) {

        with(viewModel) {

            stateLiveData.mutation {
                value?.isSubmitting = false

                navigate.invoke(
                    NavigationEvent.DidJoinChallenge(
                        challenge = mutableState.value?.challenge
                    )
                )
            }

            trackChallengeEvent(
                event = ChallengeEvent.JOIN_CHALLENGE_SUCCESS,
                props = null
            )
        }
    }
}
