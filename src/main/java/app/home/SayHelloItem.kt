/*
 * A full-width, horizontally centred contact button labelled say_hello, with three_unit vertical
 * padding. A click tracks CONTACT_US_SELECTED before it navigates with DidTapContactUs.
 */
package app.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.rewards.ui.TextButton
import com.allatia.horizon.R

@Composable
internal fun SayHelloItem(
    columnScope: ColumnScope,
    viewModel: HomeViewModel,
    onNavigate: (HomeAction) -> Unit
) {
    // align is only available inside ColumnScope, so the caller passes its scope in and the code
    // enters it with with(columnScope). The colour argument is the leaf resource.
    TextButton(
        with(columnScope) { Modifier.align(Alignment.CenterHorizontally) }
            .fillMaxWidth()
            .padding(vertical = dimensionResource(R.dimen.three_unit)),
        colorResource(R.color.leaf),
        buttonText = stringResource(R.string.say_hello),
        onClickAction = {
            viewModel.trackEvent(HomeTapEvent.CONTACT_US_SELECTED, null)
            onNavigate(HomeAction.DidTapContactUs)
        }
    )
}
