/*
 * Shows a challenge's status message and a terms link, centred inside an enclosing Box whose
 * BoxScope is passed in at construction. The instance must be called from composition within that
 * Box, because the centring alignment comes from that scope. It reads three States: the challenge,
 * a separately supplied challenge name, and an in-progress flag. A finalised challenge shows a
 * complete or ended headline, plus a detail line when a name is available. A challenge that is not
 * finalised shows a member-count message only while the flag is true. The terms button depends
 * only on the challenge's terms URL, not on which status branch ran.
 */
package app.challenge.ui2

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import app.challenge.ui.ChallengeDetailViewModel
import app.rewards.ui.accentCaptionStyle
import app.rewards.ui.TextButton
import app.rewards.ui.subtitleStyle
import com.allatia.horizon.R
import com.allatia.horizon.model.challenges.Challenge

internal class ChallengeStatusSection(
    private val scope: BoxScope,
    private val challengeState: State<Challenge?>,
    private val challengeName: State<String?>,
    private val inProgress: State<Boolean>,
    private val tracker: ChallengeDetailViewModel,
    private val onNavigationEvent: (NavigationEvent) -> Unit,
) {
    @Composable
    operator fun invoke() {
        // The with block brings BoxScope.align into reach, so the column can be centred in the
        // enclosing Box.
        with (scope) {
            Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // This modifier uses ColumnScope.align and is shared by each child below, so every
                // line is centred horizontally.
                val alignModifier = Modifier
                    .align(Alignment.CenterHorizontally)

                // The fixed 40dp top gap, together with the 80dp gap at the end, frames the
                // content whether or not any status text is shown.
                Spacer(modifier = Modifier.height(40.dp))

                // A null challenge leaves only the two spacers between them.
                challengeState.value?.also { challenge ->
                    if (challenge.isFinalised) {
                        Text(
                            text = stringResource(if (challenge.getChallengeAchieved()) {
                                R.string.challenge_complete_text
                            } else {
                                R.string.challenge_ended_text
                            }),
                            modifier = alignModifier
                                .fillMaxWidth(),
                            textAlign = TextAlign.Center,
                            style = accentCaptionStyle(),
                        )

                        // The name comes from its own State, so a finalised challenge with a null
                        // name shows only the headline.
                        challengeName.value?.also { challengeName ->
                            Text(
                                text = stringResource(R.string.challenge_ended_detail_text, challengeName),
                                modifier = alignModifier
                                    .padding(
                                        top = dimensionResource(R.dimen.one_unit),
                                    )
                                    .fillMaxWidth(),
                                textAlign = TextAlign.Center,
                                style = subtitleStyle(),
                            )
                        }

                    } else if (inProgress.value) {
                        // The in-progress flag is checked only when the challenge is not
                        // finalised. The formatted count is numberOfMembers minus one: for
                        // example, 5 members formats as 4, and 1 member formats as 0.
                        challengeState.value?.let { challenge ->
                            Text(
                                text = stringResource(
                                    R.string.challenge_in_progress_text, challenge.numberOfMembers - 1),
                                modifier = alignModifier
                                    .fillMaxWidth(),
                                textAlign = TextAlign.Center,
                                style = subtitleStyle(color = colorResource(R.color.sky)),
                            )
                        }
                    }
                }

                // The URL is captured into the click handler, which records the tap and then asks
                // for navigation to the terms.
                challengeState.value?.termsURL?.also { termsUrl ->
                    TextButton(
                        modifier = alignModifier
                            .fillMaxWidth()
                            .padding(
                                vertical = dimensionResource(R.dimen.two_unit),
                            ),
                        color = colorResource(R.color.sky),
                        buttonText = stringResource(R.string.view_terms_and_conditions),
                        textStyle = accentCaptionStyle(),
                        onClickAction = TermsLinkClickHandler(tracker, onNavigationEvent, termsUrl),
                    )
                }

                // The bottom gap stays even when neither status text nor the terms button is
                // shown.
                Spacer(modifier = Modifier.height(80.dp))
            }
        }

    }
}
