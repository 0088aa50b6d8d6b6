/*
 * Draws the top list item of the challenge screen: an exit app bar stacked over the challenge
 * details card, with an inset divider below. It reads the current values of the State objects it
 * is given during composition, so it recomposes whenever any of them changes, and the exit button
 * sends NavigateBack.
 */
package app.challenge.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.zIndex
import challenge.ui.ChallengeDetails
import app.rewards.ui.AppBarWithExitAction
import com.allatia.horizon.R
import com.allatia.horizon.model.challenges.Challenge

@Composable
fun LazyItemScope.ChallengeItemsContent(
    onEvent: (NavigationEvent) -> Unit,
    challenge: State<Challenge?>,
    subtitle: State<String?>,
    progress: State<Float?>,
    rewardText: State<String?>
) {
    Box {
        // Drawn above the card so the app bar overlays it
        Box(modifier = Modifier.zIndex(1f)) {
            AppBarWithExitAction(
                useResourceIcon = true,
                onExitPressed = { onEvent(NavigationEvent.NavigateBack) }
            )
        }

        Column {
            // A challenge counts as joined whenever progressPercentage is non-null, so 0 reads as
            // joined and null as not joined; the header height is fixed at 240 and card taps do
            // nothing.
            ChallengeDetails(
                challenge = challenge.value,
                isJoined = challenge.value?.progressPercentage != null,
                progressLabel = rewardText.value,
                endDateText = subtitle.value,
                progress = progress.value,
                headerHeight = 240f,
                didTapCard = {}
            )
            Divider(
                modifier = Modifier.padding(start = dimensionResource(R.dimen.two_unit))
            )
        }
    }
}
