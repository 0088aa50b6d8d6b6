/*
 * Renders one Linkable as a fixed-width tappable card: a header image on top, then a single-line
 * title and an optional single-line subtitle. The card does not navigate itself; a tap hands the
 * same Linkable back through didTapView, and the caller decides what happens next.
 */
package app.relatedcontent

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.rewards.ui.labelStyle
import app.rewards.ui.subtitleStyle
import com.allatia.horizon.R
import com.allatia.horizon.model.content.Linkable
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
fun ShowLinkable(link: Linkable, didTapView: (Linkable) -> Unit) {
    // Modifier order matters: clickable and the hand hover icon come first, so the tappable area
    // spans the full 240dp including the four_unit padding. The shadow is drawn on the inset
    // region inside that padding, with corners rounded to two_unit.
    Card (
        modifier = Modifier
            .clickable { didTapView(link) }
            .pointerHoverIcon(PointerIcon.Hand)
            .width(240.dp)
            .padding(dimensionResource(id = R.dimen.four_unit))
            .shadow(2.dp, RoundedCornerShape(dimensionResource(id = R.dimen.two_unit)))
    ) {
        Column (modifier = Modifier)
        {
            // weight with fill = false caps the header at the column's remaining height but lets
            // it shrink to the image's own height, leaving room for the text lines below.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f, fill = false)
                    .padding(bottom = dimensionResource(id = R.dimen.half_unit))
            ) {
                // if no image URL, show the clouds
                if (link.headerImageURL.isNullOrEmpty()) {
                    // Null and empty URLs both take this branch, showing the bundled clouds
                    // drawable with no network request.
                    Image(
                        painter = painterResource(id = R.drawable.clouds_background),
                        contentDescription = "Header image",
                        modifier = Modifier.fillMaxWidth(1f),
                        contentScale = ContentScale.Crop
                    )
                }
                else {
                    // Otherwise Coil loads the URL with a crossfade and shows the same clouds
                    // drawable as a placeholder while the request is in flight, so both branches
                    // look alike until the image arrives.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(link.headerImageURL)
                            .crossfade(true)
                            .build(),
                        contentDescription = "Header image",
                        modifier = Modifier.fillMaxWidth(1f),
                        placeholder = painterResource(R.drawable.clouds_background),
                        contentScale = ContentScale.Crop
                    )
                }
            }


            // The title always renders, cut to one line with an ellipsis and padded one_unit
            // horizontally and 0dp vertically.
            Text(
                text = link.title,
                modifier = Modifier.padding(dimensionResource(id = R.dimen.one_unit), 0.dp),
                textAlign = TextAlign.Left,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = labelStyle()
            )
            // The subtitle is emitted only when non-null; an empty string still produces a blank
            // Text with its bottom padding.
            link.subtitle?.let { subtitle ->
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(
                        start = dimensionResource(id = R.dimen.one_unit),
                        end = dimensionResource(id = R.dimen.one_unit),
                        bottom = dimensionResource(id = R.dimen.one_unit)
                    ),
                    textAlign = TextAlign.Left,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = subtitleStyle()
                )
            }
        }
    }

}
