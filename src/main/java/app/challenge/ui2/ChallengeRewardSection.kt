/*
 * Shows the challenge's reward as a titled card. Calling the instance reads the reward State
 * during composition, so a change to that State recomposes the section. When the reward is
 * present, it draws a localized header above a reward card. The card's info tap goes to a
 * RewardSelectHandler, which holds the view model used for tracking and the navigation callback
 * passed in at construction.
 */
package app.challenge.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import app.challenge.ui.ChallengeDetailViewModel
import app.rewards.ui.largeTitleStyle
import app.rewards.ui.rewardCard
import com.allatia.horizon.R
import com.allatia.horizon.model.rewards.Reward

internal class ChallengeRewardSection(
    private val rewardState: State<Reward?>,
    private val tracker: ChallengeDetailViewModel,
    private val onNavigationEvent: (NavigationEvent) -> Unit,
) {

    @Composable
    operator fun invoke() {
        // The column is always emitted; it stays empty when there is no reward.
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.Start,
        ) {
            // A null reward skips both the header and the card together.
            rewardState.value?.also { reward ->

                Text(
                    text = stringResource(R.string.challenge_reward_section_header),
                    modifier = Modifier
                        .align(Alignment.Start)
                        .padding(
                            horizontal = dimensionResource(R.dimen.two_unit),
                            vertical = dimensionResource(R.dimen.one_unit),
                        ),
                    textAlign = TextAlign.Left,
                    style = largeTitleStyle(),
                )

                // The card has a fixed height of 200dp inside two units of padding. A new
                // RewardSelectHandler is built on each recomposition, so the callback instance
                // changes each time even when the tracker and navigation callback stay the same.
                rewardCard(
                    modifier = Modifier
                        .padding(dimensionResource(R.dimen.two_unit))
                        .height(200.dp),
                    reward = reward,
                    didTapRewardInfo = RewardSelectHandler(tracker, onNavigationEvent),
                )
            }
        }
    }
}
