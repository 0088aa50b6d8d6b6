/*
 * Draws the profile loading state inside a column: a centred circular progress indicator in a
 * full-width white box, then a centred loading message in subtitle style. As a ColumnScope
 * extension, both children can use align(CenterHorizontally), which is why ProfileLazyListBuilder
 * calls it from inside a Column.
 */
package app.profile.viewmodel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.rewards.ui.subtitleStyle
import com.allatia.horizon.R

@Composable
fun ColumnScope.ProfileLoadingContent() {

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .align(alignment = Alignment.CenterHorizontally)
            .background(colorResource(id = R.color.white))
    ) {
        // Background comes before padding in this chain, so the white fill also covers the
        // eight-unit top and two-unit bottom spacing around the indicator.
        CircularProgressIndicator(
            modifier = Modifier
                .background(colorResource(id = R.color.white))
                .align(Alignment.Center)
                .padding(
                    top = dimensionResource(
                        id = R.dimen.eight_unit
                    ),
                    bottom = dimensionResource(
                        id = R.dimen.two_unit
                    )
                ),
            color = colorResource(id = R.color.leaf_dark)
        )
    }
    // The text spans the full width and centres its lines. Its four-unit bottom padding sits
    // inside the white background and separates the message from the list items below.
    Text(
        text = stringResource(R.string.profile_disposed_loading),
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.white))
            .align(alignment = Alignment.CenterHorizontally)
            .padding(
                bottom = dimensionResource(
                    id = R.dimen.four_unit
                )
            ),
        style = subtitleStyle(),
        textAlign = TextAlign.Center
    )


}
