/*
 * Shows a tappable statistic card: an icon beside a column of three texts (a top label, a counter
 * value and a bottom label) inside a shadowed, rounded box. All content comes from parameters, so
 * the caller formats counterValue as a string before passing it. Any tap on the box is forwarded
 * through cardTapped.
 */
package app.rewards.ui

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.allatia.horizon.R

@Composable
fun StatCard(
    modifier: Modifier = Modifier,
    @DrawableRes iconRes: Int,
    counterValue: String,
    topText: String,
    bottomText: String,
    cardTapped: () -> Unit
) {
    // clickable comes after shadow in the chain, so the touch area and ripple cover the whole
    // clipped card rather than only its inner row.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .shadow(
                elevation = 2.dp,
                shape = RoundedCornerShape(dimensionResource(id = R.dimen.two_unit))
            )
            .clickable { cardTapped() }
    ) {
        Row(
            modifier = Modifier
                .align(Alignment.Center)
                .background(Color.Transparent)
                .padding(vertical = dimensionResource(id = R.dimen.one_unit))
        ) {
            // This spacer and the trailing one split the row's free width in a 0.5 to 1 ratio.
            // With 90 dp left over, the content gets 30 dp on its left and 60 dp on its right, so
            // it sits left of centre.
            Spacer(modifier = Modifier.weight(0.5f))
            // The image takes a fixed 100 dp square. The two_unit horizontal padding comes after
            // size, so it is taken from inside that square and the drawn icon is narrower than 100
            // dp. Fit keeps the icon's aspect ratio within what remains.
            Image(
                painter = painterResource(id = iconRes),
                modifier = Modifier
                    .alignByBaseline()
                    .size(100.dp)
                    .padding(horizontal = dimensionResource(id = R.dimen.two_unit)),
                contentScale = ContentScale.Fit,
                contentDescription = null
            )
            Column(
                modifier = Modifier.padding(dimensionResource(id = R.dimen.two_unit))
            ) {
                Text(
                    text = topText,
                    textAlign = TextAlign.Start,
                    style = labelStyle()
                )
                // Only the counter's style depends on the system dark-theme flag. The flag is read
                // during composition, so the style follows theme changes.
                Text(
                    text = counterValue,
                    textAlign = TextAlign.Start,
                    style = counterTextStyle(isSystemInDarkTheme())
                )
                Text(
                    text = bottomText,
                    textAlign = TextAlign.Start,
                    style = labelStyle()
                )
            }
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}
