/*
 * Renders a fixed empty-state layout from raw resource ids: an icon, a title, a description and a
 * button, stacked in a column on a white, full-width box. The resources are looked up again on
 * each recomposition, and the click callback is handed straight to the button. Unlike the
 * config-driven EmptyDataViewContent, it always shows all four elements.
 */
package app.rewards.ui

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.Image
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.allatia.horizon.R

object EmptyDataScreen {
    /**
     * Each id must resolve, because painterResource and stringResource throw
     * Resources.NotFoundException for an unknown id.
     */
    @Composable
    fun renderEmptyScreen(
        @DrawableRes dataIcon: Int,
        @StringRes dataTitle: Int,
        @StringRes dataDescription: Int,
        @StringRes btnContent: Int,
        buttonClicked: () -> Unit
    ) {
        // The box fills the width but not the height. The column wraps its content and sits at the
        // top-left, so children are centred only against the widest child.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.white)),
            contentAlignment = Alignment.TopStart
        ) {
            Column(
                modifier = Modifier.padding(dimensionResource(id = R.dimen.two_unit)),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // The size comes before the padding, so the vertical one_unit padding is taken out
                // of the 100dp box. If one_unit were 8dp, the image would fit into 100 by 84dp,
                // keeping its aspect ratio. A null description keeps accessibility services from
                // reading the image.
                Image(
                    painter = painterResource(id = dataIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .size(100.dp)
                        .padding(vertical = dimensionResource(id = R.dimen.one_unit)),
                    contentScale = ContentScale.Fit
                )
                // Both texts use top one_unit and bottom half_unit padding, so the gap between
                // them is one_unit plus half_unit.
                Text(
                    text = stringResource(id = dataTitle),
                    modifier = Modifier.padding(
                        top = dimensionResource(id = R.dimen.one_unit),
                        bottom = dimensionResource(id = R.dimen.half_unit)
                    ),
                    textAlign = TextAlign.Center,
                    style = largeTitleStyle()
                )
                Text(
                    text = stringResource(id = dataDescription),
                    modifier = Modifier.padding(
                        top = dimensionResource(id = R.dimen.one_unit),
                        bottom = dimensionResource(id = R.dimen.half_unit)
                    ),
                    textAlign = TextAlign.Center,
                    style = subtitleStyle()
                )
                // The button receives the string id itself, not the resolved text.
                LeafButton(
                    modifier = Modifier.padding(dimensionResource(id = R.dimen.one_unit)),
                    textRes = btnContent,
                    onClickAction = buttonClicked
                )
            }
        }
    }
}
