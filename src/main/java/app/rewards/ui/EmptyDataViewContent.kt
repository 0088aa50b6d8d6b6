/*
 * Draws an empty state from an EmptyDataViewConfig: an optional tinted icon, a title, a
 * description and an optional button, centred vertically in all the space the caller gives. Null
 * config fields drop elements: no icon for a null emptyDataIconRes, no tint for a null
 * colorFilter, and no button for a null buttonTextRes.
 */
package app.rewards.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.Image
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Email
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.allatia.horizon.R

object EmptyDataViewContent {

    /**
     * fillMaxSize is appended to the caller's modifier, so any size limits set earlier in that
     * chain still cap the column.
     */
    @Composable
    fun renderEmptyData(
        modifier: Modifier = Modifier,
        viewConfig: EmptyDataViewConfig
    ) {
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center
        ) {

            // The tint is resolved once before the icon is drawn. With the default rain colour,
            // the icon is drawn in that colour, while a null colorFilter keeps the drawable's own
            // colours.
            val colorFilter = viewConfig.colorFilter?.let { ColorFilter.tint(colorResource(it)) }
            viewConfig.emptyDataIconRes?.let {
                Image(
                    painter = painterResource(it),
                    contentDescription = "EmptyDataIcon",
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .size(100.dp),
                    colorFilter = colorFilter
                )
            }

            // The background is applied after fillMaxWidth and before the padding, so it spans the
            // full width and covers the padding. The title and description share
            // backgroundColorRes and form one band, while the column outside it has no background.
            // The title colour is always rain at 80% alpha, whatever the config says.
            Text(
                text = stringResource(viewConfig.titleRes),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(viewConfig.backgroundColorRes))
                    .align(Alignment.CenterHorizontally)
                    .padding(
                        start = dimensionResource(id = R.dimen.four_unit),
                        top = dimensionResource(id = R.dimen.two_unit),
                        end = dimensionResource(id = R.dimen.four_unit)
                    ),
                color = colorResource(R.color.rain).copy(alpha = 0.8f),
                textAlign = TextAlign.Center,
                style = titleStyle()
            )
            // The bottom four_unit padding closes the band. No colour is passed, so Text takes it
            // from bodyStyle() or the ambient content colour.
            Text(

                text = stringResource(viewConfig.descriptionRes),
                modifier = Modifier
                    .fillMaxWidth()
                    .background(colorResource(viewConfig.backgroundColorRes))
                    .align(Alignment.CenterHorizontally)
                    .padding(
                        start = dimensionResource(id = R.dimen.four_unit),
                        top = dimensionResource(id = R.dimen.two_unit),
                        end = dimensionResource(id = R.dimen.four_unit),
                        bottom = dimensionResource(id = R.dimen.four_unit)
                    ),
                textAlign = TextAlign.Center,
                style = bodyStyle()
            )

            // The button depends only on buttonTextRes. If didTapButton is null, the safe call
            // makes a tap do nothing. The icon and the leaf background are fixed.
            viewConfig.buttonTextRes?.let {
                LabeledButton(
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    text = stringResource(it),
                    backgroundColor = colorResource(R.color.leaf),
                    icon = Icons.Filled.Email,
                    onClickAction = { viewConfig.didTapButton?.invoke() }
                )
            }

        }
    }
}
