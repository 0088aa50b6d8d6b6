/*
 * Draws a shadowed card with a decorative image, a title, a description and a button, all
 * centered, and passes the button's tap to primaryButtonTapped. Image and text come from
 * resources, so the card takes no content parameters. The outer Box owns the shadow. The inner
 * Column carries the white background and stacks the image above a second Column that holds the
 * text and the button.
 */
package app.rewards.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.allatia.horizon.R

/**
 *
 * #### Description
 *
 * The Set Area Card shows an image, a title and a description, and a button
 * that reports the tap through [primaryButtonTapped].
 *
 */
@Composable
fun SetAreaCard(
    modifier: Modifier = Modifier,
    primaryButtonTapped: () -> Unit
) {
    Box(
        modifier = modifier.shadow(2.dp, RoundedCornerShape(dimensionResource(R.dimen.two_unit)))
    ) {
        // The white background sits on this Column inside the Box's shadow layer. That layer clips
        // by default for a nonzero elevation, so the background's corners follow the rounded
        // shape.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .background(Color.White)
                .padding(vertical = dimensionResource(R.dimen.one_unit))
        ) {
            // Padding comes after size, so it is taken from inside the 120 dp box. Fit then scales
            // the picture into the narrower space without cropping it. A null description marks
            // the image as decorative for accessibility.
            Image(
                painter = painterResource(R.drawable.house_with_tree),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .size(120.dp)
                    .padding(horizontal = dimensionResource(R.dimen.two_unit)),
                contentScale = ContentScale.Fit
            )
            Column(
                modifier = Modifier.padding(dimensionResource(R.dimen.two_unit)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    stringResource(R.string.set_area_card_title),
                    textAlign = TextAlign.Center,
                    style = titleStyle()
                )
                // Only the description gets padding on all sides, which sets it apart from both
                // the title and the button.
                Text(
                    stringResource(R.string.set_area_card_description),
                    modifier = Modifier.padding(dimensionResource(R.dimen.two_unit)),
                    textAlign = TextAlign.Center,
                    style = bodyStyle()
                )
                LeafButton(
                    modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.four_unit)),
                    textRes = R.string.set_area_card_button,
                    onClickAction = { primaryButtonTapped() }
                )
            }
        }
    }
}
