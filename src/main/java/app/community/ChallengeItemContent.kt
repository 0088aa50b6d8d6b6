/*
 * Renders one challenge from the list as a fixed-size card inside a lazy list, flagging whether
 * the current user is a member. A tap that carries a challenge with an id sends a DidTapChallenge
 * event to the caller first and then logs a card-tap event through the view model. Taps without a
 * challenge or without an id do nothing.
 */
package app.community

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import challenge.ui.ChallengeCard
import com.allatia.horizon.R
import com.allatia.horizon.model.challenges.Challenge

// Shows the challenge card for one list index; tapping it navigates to the challenge.
internal class ChallengeItemContent(
    private val challenges: List<Challenge>,
    private val viewModel: CommunityViewModel,
    private val onChallengeTap: (CommunityUiEvent) -> Unit
) {
    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope,
        index: Int
    ) {
        // The index must be within challenges, or this throws.
        val challenge = challenges[index]
        val cardSize = 340.dp
        var challengeCardModifier: Modifier = Modifier.requiredWidth(cardSize).height(cardSize)
        val twoUnit = dimensionResource(R.dimen.two_unit)
        // The padding is added after the 340dp size, so the horizontal inset is taken out of the
        // card's own width and does not widen it.
        challengeCardModifier = challengeCardModifier.padding(horizontal = twoUnit)
        val isMember = challenge.isMember(viewModel.userId)
        val dateFormatter = viewModel.dateFormatUtil
        ChallengeCard(
            challengeCardModifier,
            isMember,
            challenge,
            dateFormatter,
            { challengeData ->
                if (challengeData != null) {
                    val challengeId = challengeData.id
                    if (challengeId != null) {
                        this.onChallengeTap(CommunityUiEvent.DidTapChallenge(challengeId))
                        viewModel.trackEvent(CommunityEvent.CHALLENGE_CARD_TAPPED, null)
                    }
                }
            }
        )
    }
}
