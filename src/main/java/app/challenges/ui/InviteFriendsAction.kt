/*
 * Click handler that emits a share navigation event with the challenge's title and link, each null
 * when there is no challenge, then tracks the invite tap.
 */
package app.challenges.ui

import app.challenge.ui.ChallengeButtonEvent
import app.challenge.ui.ChallengeViewModel

class InviteFriendsAction(
  val viewModel: ChallengeViewModel,
  val navigationEvent: (NavigationEvent) -> Unit,
) : () -> Unit {

  override fun invoke() {
    with(viewModel) {
      navigationEvent(NavigationEvent.DidTapDynamicLinkShare(
        challengeName = challenge?.title,
        dynamicLink = challenge?.dynamicLinkURL,
      ))
      trackEnumEvent(ChallengeButtonEvent.INVITE_BUTTON_TAPPED, null)
    }
  }
}
