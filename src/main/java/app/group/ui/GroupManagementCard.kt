/*
 * Draws a tappable "add group" card: a translucent rounded box holding a plus icon above a short
 * label, both in a light tint. The caller's modifier comes first in the chain and the tap calls
 * didTapCard.
 */
package app.group.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.rewards.ui.smallStyle
import com.allatia.horizon.R

@Composable
fun addGroupCard(
    modifier: Modifier = Modifier,
    didTapCard: () -> Unit
) {
    // The caller's modifier goes first, so any size it sets bounds the card. The rain colour is
    // reduced to 40% alpha, so whatever lies behind the card shows through.
    val boxModifier =
        modifier.clickable { didTapCard() }
            .clip(RoundedCornerShape(dimensionResource(R.dimen.four_unit)))
            .fillMaxWidth()
            .background(colorResource(R.color.rain).copy(alpha = 0.4f))

    Box(modifier = boxModifier) {
        Column (
            modifier = Modifier
                .padding(dimensionResource(R.dimen.one_unit))
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This spacer and the one after the label have equal weight, so they take equal shares
            // of the leftover height. That centres the icon and label vertically.
            Spacer(Modifier.weight(1f))
            // fillMaxSize(0.5f) makes the icon half of the space the column offers in each
            // direction.
            Icon(
                painter = painterResource(id = R.drawable.ic_plus_circle),
                contentDescription = "Group header image",
                modifier = Modifier.fillMaxSize(0.5f),
                tint = colorResource(R.color.cloud)
            )
            // TextAlign.Center centres lines only within the text's own width, while the column
            // places the text at its start edge.
            Text(
                stringResource(R.string.group_management_add_group_text_short),
                modifier = Modifier
                    .padding(top = dimensionResource(R.dimen.half_unit)),
                style = smallStyle(colorResource(R.color.cloud)),
                textAlign = TextAlign.Center
            )
            Spacer(Modifier.weight(1f))
        }
    }
}
