/*
 * Renders the challenge's description as a section object that is called from composition. Each
 * call reads the challenge from a Compose State, so a change to that State recomposes the section.
 * When both the challenge and its description are present, it shows a localized large-title header
 * and then the description in caption style.
 */
package app.challenge.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.rewards.ui.captionStyle
import app.rewards.ui.largeTitleStyle
import com.allatia.horizon.R
import com.allatia.horizon.model.challenges.Challenge
import androidx.compose.material.Text

internal class ChallengeDescriptionSection(
    private val challengeState: State<Challenge?>,
) {

    @Composable
    operator fun invoke() {
        // The column is always emitted; it stays empty when there is no description.
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.Start,
        ) {
            // The header and the body sit in the same null-safe block, so a header never appears
            // without description text. A null challenge or a null description skips both.
            challengeState.value?.description?.also { description ->

                Text(
                    text = stringResource(R.string.challenge_description_section_header),
                    modifier = Modifier
                        .align(Alignment.Start)
                        .padding(
                            horizontal = dimensionResource(R.dimen.two_unit),
                            vertical = dimensionResource(R.dimen.one_unit),
                        ),
                    textAlign = TextAlign.Left,
                    style = largeTitleStyle(),
                )

                // The text is centred horizontally in the column but left-aligned within its own
                // bounds. It has two units of padding at the start and end, and four units below
                // to separate it from the next section.
                Text(
                    text = description,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(
                            start = dimensionResource(R.dimen.two_unit),
                            end = dimensionResource(R.dimen.two_unit),
                            bottom = dimensionResource(R.dimen.four_unit),
                        ),
                    textAlign = TextAlign.Left,
                    style = captionStyle(),
                )
            }
        }
    }
}
