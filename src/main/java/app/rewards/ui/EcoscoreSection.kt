/*
 * Shows a product's environmental score as an image beside a sentence about its impact, with a
 * button for more information below. A null data object falls back to Ecoscore.unknown, and that
 * value drives both the image and the choice of empty-state text. The info button does not
 * navigate itself; it passes a fixed URL to didTapLink and leaves opening it to the caller.
 */
package app.rewards.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.allatia.horizon.R
import com.allatia.horizon.model.product.Ecoscore
import com.allatia.horizon.model.product.EcoscoreData

@Composable
fun EcoscoreSection(data: EcoscoreData?, didTapLink: (String) -> Unit) {
    // Because of the elvis fallback, score is never null below, so every later branch only has to
    // compare against Ecoscore.unknown. For example, data = null gives Ecoscore.unknown.
    val score = data?.ecoscore ?: Ecoscore.unknown
    Column(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Column(
            modifier = Modifier.fillMaxWidth().padding(
                start = dimensionResource(id = R.dimen.two_unit),
                top = dimensionResource(id = R.dimen.two_unit),
                end = dimensionResource(id = R.dimen.two_unit)
            )
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                // The image resource comes from the score itself, so the unknown score also shows
                // an image. The null contentDescription marks the image as decorative for
                // accessibility services, which then read the text beside it.
                Image(
                    painter = painterResource(id = score.imageResId),
                    contentDescription = null,
                    modifier = Modifier.size(84.dp)
                )

                // A known score fills the product_ecoscore_description format string with that
                // score's own impact text. An unknown score uses the fixed empty-state string
                // instead and never reads impactTextResId.
                if (score != Ecoscore.unknown) {
                    Text(
                        text = stringResource(id = R.string.product_ecoscore_description, stringResource(id = score.impactTextResId)),
                        modifier = Modifier.padding(start = dimensionResource(id = R.dimen.one_unit)),
                        textAlign = TextAlign.Center,
                        style = boldLabelStyle()
                    )
                } else {
                    Text(
                        text = stringResource(id = R.string.product_ecoscore_empty_text),
                        modifier = Modifier.padding(start = dimensionResource(id = R.dimen.one_unit)),
                        textAlign = TextAlign.Center,
                        style = boldLabelStyle()
                    )
                }
            }
        }

        // This Column sits under the score row, and the outer Column centres it horizontally.
        Column(verticalArrangement = Arrangement.Bottom, horizontalAlignment = Alignment.CenterHorizontally) {
            TextButton(
                modifier = Modifier.align(Alignment.CenterHorizontally).fillMaxWidth(),
                color = colorResource(id = R.color.rain),
                buttonText = stringResource(id = R.string.product_ecoscore_more_info),
                textStyle = accentCaptionStyle(),
                onClickAction = {
                    didTapLink.invoke("https://docs.score-environnemental.com/v/en/")
                }
            )
        }
    }
}
