/*
 * Renders the register prompt as a home list item, padded two units sideways and four vertically,
 * and turns its tap into a tracked DidTapRegister action.
 */
package app.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.rewards.ui.CreateAccountScreen
import com.allatia.horizon.R

@Composable
fun LazyItemScope.HomeButtonItem(
    viewModel: HomeViewModel,
    onItemClick: (HomeAction) -> Unit,
) {
    // Resolved during composition, so it follows the current configuration's resource values.
    val fourUnit = dimensionResource(R.dimen.four_unit)
    CreateAccountScreen(
        modifier =
            Modifier.padding(
                horizontal = dimensionResource(R.dimen.two_unit),
                vertical = fourUnit,
            ),
    ) {
        // The register tap is tracked before DidTapRegister is passed on, and the event has no
        // parameters.
        viewModel.trackEvent(HomeTapEvent.REGISTER_SELECTED, null)
        onItemClick(HomeAction.DidTapRegister)
    }
}
