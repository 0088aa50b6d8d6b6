/*
 * Draws a full-screen success screen on a leaf-coloured background: a white-tinted check image, a
 * title and a message centred in a column, and an outlined button whose tap calls didTapToDismiss.
 * Every text comes from a string resource passed in, so callers choose only resources and the
 * dismiss action.
 */
package app.success

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.Image
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.rewards.ui.OutlinedButton
import app.rewards.ui.footnoteStyle
import app.rewards.ui.spacedCaptionStyle
import com.allatia.horizon.R

@Composable
fun SuccessDialog(
    @StringRes titleRes: Int, @StringRes messageRes: Int, @StringRes subtitleRes: Int,
    didTapToDismiss: () -> Unit
) {
    // Padding comes before background, so the leaf colour covers only the area inside the Scaffold
    // and navigation-bar insets.
    Scaffold { innerPadding ->
        Box(
            modifier = Modifier.padding(innerPadding).navigationBarsPadding()
                .fillMaxSize()
                .background(colorResource(R.color.leaf))
        ) {
            // One white value tints the image, colours both texts and fills the button, keeping
            // them in contrast with the leaf background.
            val textColor = Color.White
            // The two paddings stack: the button gets two_unit on every side plus another two_unit
            // below, lifting it further off the bottom edge.
            val buttonModifier = Modifier
                .padding(dimensionResource(R.dimen.two_unit))
                .padding(bottom = dimensionResource(R.dimen.two_unit))
            Column(
                modifier = Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.Top
            ) {
                // This 1f spacer and the 0.5f one under the message split the column's spare
                // height 2:1, e.g. 300dp spare gives 200dp above the image and 100dp above the
                // button, so the group sits above the middle.
                Spacer(Modifier.weight(1f))
                // With a null contentDescription, accessibility services treat the image as
                // decorative; the 160dp size includes the vertical padding applied after it, so
                // the drawn check is shorter than 160dp.
                Image(
                    painterResource(R.drawable.checkbox_on),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .size(160.dp)
                        .padding(vertical = dimensionResource(R.dimen.two_unit))
                        .align(Alignment.CenterHorizontally),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(textColor)
                )
                Text(
                    stringResource(titleRes),
                    modifier = Modifier
                        .padding(
                            horizontal = dimensionResource(R.dimen.two_unit),
                            vertical = dimensionResource(R.dimen.two_unit)
                        )
                        .align(Alignment.CenterHorizontally),
                    textAlign = TextAlign.Center,
                    style = footnoteStyle(textColor)
                )
                // The message shares the title's padding and centring and differs only in its text
                // style.
                Text(
                    stringResource(messageRes),
                    modifier = Modifier
                        .padding(
                            horizontal = dimensionResource(R.dimen.two_unit),
                            vertical = dimensionResource(R.dimen.two_unit)
                        )
                        .align(Alignment.CenterHorizontally),
                    textAlign = TextAlign.Center,
                    style = spacedCaptionStyle(textColor)
                )
                Spacer(Modifier.weight(0.5f))
                // The button is filled with the text colour and labelled by subtitleRes; each tap
                // forwards straight to didTapToDismiss.
                OutlinedButton(
                    buttonModifier,
                    backgroundColor = textColor,
                    textRes = subtitleRes,
                ) {
                    didTapToDismiss()
                }
            }
        }
    }
}
