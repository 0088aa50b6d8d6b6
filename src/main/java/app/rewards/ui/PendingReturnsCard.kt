/*
 * Draws a card about pending returns: a row with a bag image and a title holding the count, then a
 * centered description, then a button whose taps go to the caller. A white, padded column sits
 * centered in a full-width box that casts a 2 dp shadow. Nothing is stored here, so each
 * recomposition rebuilds the card from count and didTapButton.
 */
package app.rewards.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.allatia.horizon.R

object PendingReturnsCard {
    /**
     * The caller's modifier comes first in the outer box's chain, so any size or padding it
     * carries applies before fillMaxWidth and the shadow.
     */
    @Composable
    fun show(
        modifier: Modifier = Modifier,
        count: Int,
        didTapButton: () -> Unit
    ) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .shadow(2.dp, RoundedCornerShape(dimensionResource(R.dimen.two_unit)))
        ) {
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .background(Color.White, RectangleShape)
                    .padding(dimensionResource(R.dimen.two_unit))
            ) {
                Row {
                    // size comes before padding, so the padding is taken inside the 80 dp box. The
                    // bag is therefore drawn 80 dp minus two one_unit paddings tall.
                    Image(
                        painter = painterResource(R.drawable.ic_shopping_bag),
                        contentDescription = "Returns list bag image",
                        modifier = Modifier
                            .size(80.dp)
                            .align(Alignment.CenterVertically)
                            .padding(vertical = dimensionResource(R.dimen.one_unit))
                    )
                    // count is passed as the format argument of the title string resource.
                    // fillMaxWidth gives the title all the row width left after the image.
                    Text(
                        stringResource(
                            R.string.collection_points_pending_returns_card_title,
                            count
                        ),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = dimensionResource(R.dimen.two_unit))
                            .align(Alignment.CenterVertically),
                        textAlign = TextAlign.Start,
                        style = labelStyle()
                    )
                }
                // The text fills the whole width, so the centering you see comes from
                // TextAlign.Center.
                Text(
                    stringResource(R.string.collection_points_pending_returns_card_description),
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally)
                        .padding(bottom = dimensionResource(R.dimen.one_unit)),
                    textAlign = TextAlign.Center,
                    style = subtitleStyle()
                )
                // remember keyed on didTapButton keeps one wrapper lambda across recompositions.
                // It makes a new one only when the caller passes a different callback.
                LeafButton(
                    modifier = Modifier.padding(
                        vertical = dimensionResource(R.dimen.one_unit),
                        horizontal = dimensionResource(R.dimen.four_unit)
                    ),
                    textRes = R.string.collection_points_pending_returns_card_button,
                    onClickAction = remember(didTapButton) { { didTapButton() } }
                )
            }
        }
    }
}
