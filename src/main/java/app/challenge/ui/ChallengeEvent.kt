/*
 * Names of actions and outcomes tracked from the challenge detail screen.
 */
package app.challenge.ui

enum class ChallengeEvent {

    JOIN_CHALLENGE_TAPPED,
    JOIN_CHALLENGE_TAPPED_NOT_REGISTERED,
    JOIN_CHALLENGE_SUCCESS,
    REWARD_INFO_SELECTED,
    INVITE_BUTTON_TAPPED,
    TERMS_LINK_SELECTED
}
