/*
 * Renders one Text holding the community title string, styled with largeTitleStyle and padded from
 * dimension resources.
 */
package app.community

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.rewards.ui.largeTitleStyle
import com.allatia.horizon.R

/**
 * The dashboard's title, first item of its list.
 */
@Composable
fun CommunityTitle() {
    // The horizontal padding is two_unit and the vertical padding is one_unit, so the text sits
    // twice as far from the sides as from its neighbours.
    Text(
        text = stringResource(R.string.community_title),
        modifier = Modifier.padding(
            horizontal = dimensionResource(R.dimen.two_unit),
            vertical = dimensionResource(R.dimen.one_unit)
        ),
        style = largeTitleStyle()
    )
}
