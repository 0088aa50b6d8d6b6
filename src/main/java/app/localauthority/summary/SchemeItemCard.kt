/*
 * Draws a fixed-size card for one scheme item: a shadowed white rounded box with the item's remote
 * icon above its centered title, plus a checkbox tick showing whether the item is accepted. The
 * outer Box stacks the card and the tick, and offsets derived from the card width and checkbox
 * size place the tick over the card's top-right edge. Tapping the card passes its item to
 * cardTapped, and the tick is a sibling of the clickable box, not inside it.
 */
package app.localauthority.summary

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.allatia.horizon.R
import com.allatia.horizon.model.localauthorities.SchemeItem
import app.rewards.ui.CheckboxTick
import app.rewards.ui.captionStyle

@Composable
fun SchemeItemCard(
    schemeItem: SchemeItem,
    width: Int = 100, // dp - 3:4. ratio (eg 12.5:16.6)
    height: Int = 136,
    checkboxSize: Int = 30,
    cardTapped: (schemeItem: SchemeItem) -> Unit) {

    val context = LocalContext.current

    // the checkbox overlaps the card's top-right edge
    val checkBoxXOffset = width - (checkboxSize / 4)
    // With the defaults, x = 100 - 30/4 = 93 (integer division) and y = -15, so the 30dp tick
    // starts 15dp above the card and runs 23dp past its right edge.
    val checkBoxYOffset = -(checkboxSize / 2)
    Box {
        // Shadow comes before background so the white fill is clipped to the rounded shape, and
        // clickable is last so the whole sized card is the tap target.
        Box( modifier = Modifier
                .size(width = width.dp, height = height.dp)
                .shadow(2.dp, RoundedCornerShape(dimensionResource(R.dimen.two_unit)))
                .background(Color.White)
                .clickable { cardTapped(schemeItem) }

        ) {
            Column (modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = dimensionResource(R.dimen.half_unit),
                    vertical = dimensionResource(R.dimen.two_unit))
                .align(alignment = Alignment.TopCenter)) {
                // Coil loads the icon URL with a crossfade and shows the placeholder drawable
                // until it arrives; the 50dp size comes first and fixes the image box.
                AsyncImage(model = ImageRequest.Builder(context)
                    .data(schemeItem.iconImageURL)
                    .crossfade(true)
                    .build(),
                    placeholder = painterResource(R.drawable.image_placeholder),
                    contentDescription = "scheme item image",
                    contentScale = ContentScale.Fit,
                    modifier = Modifier
                            .size(50.dp)
                            .fillMaxWidth(0.6f)
                            .align(Alignment.CenterHorizontally))
                // The title sits in a fixed 60dp box, top-aligned so every title starts just under
                // the icon.
                Box(Modifier
                        .height(60.dp)
                        .align(Alignment.CenterHorizontally),
                    contentAlignment = Alignment.TopCenter) {
                    Text(text = schemeItem.title, textAlign = TextAlign.Center, style = captionStyle())
                }
            }
        }
        // Being drawn after the card, the tick paints on top where they overlap; it only reflects
        // isAccepted and gets no tap handler here.
        CheckboxTick(
            modifier = Modifier
                .size(checkboxSize.dp)
                .offset(
                    x = checkBoxXOffset.dp,
                    y = checkBoxYOffset.dp),
            checked = schemeItem.isAccepted
        )
    }
}
