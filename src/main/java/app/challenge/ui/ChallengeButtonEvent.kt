/*
 * Names the two button taps that a challenge screen can report.
 */
package app.challenge.ui

enum class ChallengeButtonEvent {
    DONE_BUTTON_TAPPED,
    INVITE_BUTTON_TAPPED
}
