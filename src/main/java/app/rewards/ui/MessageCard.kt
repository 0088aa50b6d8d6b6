/*
 * Draws a full-width card with a centered message and a button at the end, and passes taps on that
 * button to the caller's cardTapped callback. The outer Box supplies the shadow, the rounded shape
 * and the tinted gradient. Inside it, a Column stacks the text above a Row whose leading spacer
 * pushes the button to the end. Spacing comes from dimension resources, except the button's fixed
 * 112 by 38 dp size and the 2 dp elevation.
 */
package app.rewards.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.font.appFontFamily
import com.allatia.horizon.R

/**
 * #### Summary
 *
 * Displays a short message with a next button that reports the tap through [cardTapped].
 *
 */
@Composable
fun MessageCard(
    modifier: Modifier = Modifier,
    shortMessageText: String,
    color: Color = MaterialTheme.colors.primary,
    cardTapped: () -> Unit
) {
    // Modifier order matters here. Shadow clips to the rounded shape by default because its
    // elevation is above zero, so the gradient drawn after it is cut to the same corners. The
    // gradient runs left to right, from the given color at 30% opacity to white.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .shadow(2.dp, RoundedCornerShape(dimensionResource(id = R.dimen.two_unit)))
            .background(Brush.horizontalGradient(listOf(color.copy(alpha = 0.3f), Color.White)))
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .padding(
                    top = dimensionResource(id = R.dimen.four_unit),
                    bottom = dimensionResource(id = R.dimen.two_unit),
                    start = dimensionResource(id = R.dimen.two_unit),
                    end = dimensionResource(id = R.dimen.two_unit)
                )
        ) {
            Text(
                text = shortMessageText,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = bodyStyle()
            )
            Row(
                modifier = Modifier.padding(top = dimensionResource(id = R.dimen.two_unit))
            ) {
                // The weighted spacer takes all the width the fixed-size button leaves over, which
                // keeps the button against the end edge.
                Spacer(modifier = Modifier.weight(1f, fill = true))
                // In the modifier chain the end padding comes after size, so it is taken from
                // inside the 112 dp width rather than added to it.
                PrimaryButton(
                    modifier = Modifier
                        .size(112.dp, 38.dp)
                        .padding(end = dimensionResource(id = R.dimen.one_unit)),
                    backgroundColor = Color.White,
                    textRes = R.string.common_next_button_with_arrow,
                    buttonTextStyle = TextStyle(
                        color = colorResource(id = R.color.night),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = appFontFamily()
                    ),
                    onClickAction = { cardTapped() }
                )
            }
        }
    }
}
