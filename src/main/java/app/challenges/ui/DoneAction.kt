/*
 * Click handler that first reports NavigationEvent.Idle to the caller and then tracks the
 * done-button tap on the view model.
 */
package app.challenges.ui

import app.challenge.ui.ChallengeButtonEvent
import app.challenge.ui.ChallengeViewModel

class DoneAction(
  val viewModel: ChallengeViewModel,
  val navigationEvent: (NavigationEvent) -> Unit,
) : () -> Unit {

  override fun invoke() {
    with(viewModel) {
      navigationEvent(NavigationEvent.Idle)
      trackEnumEvent(ChallengeButtonEvent.DONE_BUTTON_TAPPED, null)
    }
  }
}
