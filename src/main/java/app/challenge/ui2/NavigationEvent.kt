/*
 * Defines the closed set of navigation requests the challenge screen sends to its host; because
 * the class is sealed, a when over it can cover every case without an else branch.
 */
package app.challenge.ui2

import com.allatia.horizon.model.challenges.Challenge

sealed class NavigationEvent {
    object NavigateBack : NavigationEvent()
    data class DidTapViewTerms(val termsUrl: String) : NavigationEvent()
    data class DidTapViewRewardInfo(
        val title: String,
        val description: String
    ) : NavigationEvent()
    data class DidTapInvitesButton(
        val challengeName: String?,
        val dynamicLink: String?
    ) : NavigationEvent()
    data class DidJoinChallenge(val challenge: Challenge?) : NavigationEvent()
    object NavigateToSignUp : NavigationEvent()
}
