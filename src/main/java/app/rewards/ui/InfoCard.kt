/*
 * Renders a full-width rounded card on a faint sun-coloured background, with a sun-tinted info
 * icon at the left and a title above a body text at the right. The outer box sizes its height to
 * the minimum intrinsic height of its content. That bounded height lets the weighted spacers in
 * the icon column split the free vertical space.
 */
package app.rewards.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.allatia.horizon.R

@Composable
fun InfoCard(
    modifier: Modifier = Modifier,
    titleText: String,
    bodyText: String,
) {
    // The sun colour is used twice: at 10% alpha for the card background and at full strength as
    // the icon tint.
    val sun = colorResource(id = R.color.sun)

    val twoUnit = dimensionResource(id = R.dimen.two_unit)

    val threeUnit = dimensionResource(id = R.dimen.three_unit)

    // IntrinsicSize.Min gives the box a finite height, which the spacer weights in the icon column
    // need in order to divide the leftover space.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(twoUnit))
            .background(sun.copy(alpha = 0.1f))
            .fillMaxWidth()
            .height(IntrinsicSize.Min),
    ) {

        // The row is pinned to the start edge and centred vertically, padded three units above and
        // below and two units at the sides.
        Row(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(vertical = threeUnit, horizontal = twoUnit),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.padding(end = twoUnit)) {

                // The weights 0.3 and 1.0 split the column's free height 0.3 to 1.3, which places
                // the icon above centre. For example, 26dp of free space gives about 6dp above the
                // icon and 20dp below it.
                Spacer(modifier = Modifier.weight(0.3f))

                // The SrcIn tint replaces the drawable's colours with sun but keeps its alpha
                // shape. The null content description leaves the icon out of accessibility.
                Image(
                    painter = painterResource(R.drawable.ic_info),
                    contentDescription = null,
                    modifier = Modifier.size(30.dp),
                    contentScale = ContentScale.Fit,
                    colorFilter = ColorFilter.tint(sun, BlendMode.SrcIn)
                )

                Spacer(modifier = Modifier.weight(1.0f))
            }

            // Title and body stack start-aligned, styled by the smallStyle and captionStyle
            // helpers.
            Column {

                Text(
                    text = titleText,
                    textAlign = TextAlign.Start,
                    style = smallStyle()
                )

                Text(
                    text = bodyText,
                    textAlign = TextAlign.Start,
                    style = captionStyle()
                )

            }
        }
    }

}
