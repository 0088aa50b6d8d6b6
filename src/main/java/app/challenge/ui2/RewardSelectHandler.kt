/*
 * Serves as the reward card's info-tap callback. On each call, it first records
 * REWARD_INFO_SELECTED through the view model, then emits a DidTapViewRewardInfo event carrying
 * the tapped title and description.
 */
package app.challenge.ui2

import app.challenge.ui.ChallengeDetailViewModel
import app.challenge.ui.ChallengeEvent

internal class RewardSelectHandler(
    private val tracker: ChallengeDetailViewModel,
    private val onNavigationEvent: (NavigationEvent) -> Unit,
) : (String, String) -> Unit {

    override fun invoke(title: String, description: String) {
        tracker.trackEvent(ChallengeEvent.REWARD_INFO_SELECTED)
        onNavigationEvent.invoke(NavigationEvent.DidTapViewRewardInfo(title, description))
    }
}
