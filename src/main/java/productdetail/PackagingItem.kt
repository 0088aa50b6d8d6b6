/*
 * Renders one packaging row for a product: a container icon, the packaging and product names, a
 * status note and a checkbox. The checkbox shows local acceptance seeded from isAccepted. Only
 * items in the IS_ACCEPTED state can be toggled, and each toggle reports the new value through
 * toggledUpdate. IS_NOT_ACCEPTED items show a note in dusk colour, IS_ACCEPTED items show one in
 * leaf colour, and any other state shows no note and a disabled checkbox.
 */
package productdetail

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.Text
import app.rewards.ui.bodyLargeStyle
import app.rewards.ui.subtitleStyle
import app.rewards.ui.TintedCheckbox
import com.allatia.horizon.R
import com.allatia.horizon.model.packaging.Packaging
import com.allatia.horizon.model.product.UserProduct
import returns.ItemState

@Composable
fun ShowPackagingItem(
    product: UserProduct,
    packaging: Packaging,
    isAccepted: Boolean,
    state: ItemState,
    toggledUpdate: (Boolean) -> Unit
) {

    // remember keeps this value across recompositions and seeds it only on first composition, so a
    // later isAccepted from the caller is not picked up while this item stays composed.
    var accepted by remember { mutableStateOf(isAccepted) }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.cloud)),
        verticalArrangement = Arrangement.Top
    ) {

        // Children split the width by weights 0.16, 0.7 and 0.12. Weights are relative, so out of
        // a 0.98 total the icon gets about 16%, the text about 71% and the checkbox about 12% of
        // the space left after padding.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(R.dimen.two_unit),
                    vertical = dimensionResource(R.dimen.two_unit)
                )
                .clickable {
                    // Taps on items in any other state are ignored. For example, with accepted
                    // false, a tap flips it to true and toggledUpdate receives true.
                    if (state == ItemState.IS_ACCEPTED) {
                        accepted = !accepted
                        toggledUpdate(accepted)
                    }
                },
        ) {

            // Packaging container
            Box(
                modifier = Modifier
                    .weight(0.16f)
                    .alignByBaseline()
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.one_unit)))
                    .background(color = colorResource(R.color.grey))
                    .aspectRatio(1f)
                    .padding(dimensionResource(R.dimen.one_unit)),
            ) {
                // The icon comes from the packaging's resolved container, and FillWidth scales it
                // to the width of the padded, rounded, square grey box.
                Image(
                    painter = painterResource(id = packaging.resolvedContainer.icon),
                    contentDescription = "Packaging container",
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.FillWidth
                )
            }

            // Packaging name and product name
            Column(
                modifier = Modifier
                    .weight(0.7f)
                    .alignByBaseline()
                    .padding(start = dimensionResource(R.dimen.two_unit))
            ) {
                // The first line is the packaging's resolved display name, and the product name
                // sits below it.
                Text(
                    text = packaging.resolvedPackagingDisplayName,
                    modifier = Modifier.padding(
                        top = dimensionResource(R.dimen.one_unit),
                        bottom = dimensionResource(R.dimen.half_unit)
                    ),
                    textAlign = TextAlign.Left,
                    style = bodyLargeStyle()
                )
                Text(
                    text = product.name,
                    modifier = Modifier.padding(bottom = dimensionResource(R.dimen.one_unit)),
                    textAlign = TextAlign.Left,
                    style = subtitleStyle()
                )

                // Information about state of the item
                if (state == ItemState.IS_NOT_ACCEPTED) {
                    // The not-accepted note uses dusk colour; the accepted branch below uses leaf
                    // colour, and any other state leaves this slot empty.
                    Text(
                        text = stringResource(R.string.returns_list_not_accepted_info),
                        modifier = Modifier.padding(bottom = dimensionResource(R.dimen.one_unit)),
                        color = colorResource(R.color.dusk),
                        textAlign = TextAlign.Left,
                        style = subtitleStyle()
                    )
                } else if (state == ItemState.IS_ACCEPTED) {
                    Text(
                        text = stringResource(R.string.returns_list_accepted_info),
                        modifier = Modifier.padding(bottom = dimensionResource(R.dimen.one_unit)),
                        color = colorResource(R.color.leaf),
                        textAlign = TextAlign.Left,
                        style = subtitleStyle()
                    )
                }
            }

            // The checkbox mirrors the remembered accepted value and is enabled only for
            // IS_ACCEPTED, matching the row click guard. No change handler is passed here, so the
            // row click is the toggle path shown.
            TintedCheckbox(
                modifier = Modifier
                    .weight(0.12f)
                    .alignByBaseline()
                    .padding(start = dimensionResource(R.dimen.two_unit)),
                checked = accepted,
                enabled = state == ItemState.IS_ACCEPTED
            )
        }
    }
}
