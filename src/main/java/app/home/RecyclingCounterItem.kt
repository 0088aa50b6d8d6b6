/*
 * A lazy-list item that shows the global recycling counter card, with a spacer above it. The card
 * shows title as its counter, and a tap both navigates and tracks an event.
 */
package app.home

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.rewards.ui.StatCard
import com.allatia.horizon.R

@Composable
internal fun LazyItemScope.RecyclingCounterItem(
    title: String,
    viewModel: HomeViewModel,
    onNavigate: (HomeAction) -> Unit
) {
    // Leaves a two_unit gap above the card, which also has its own two_unit padding.
    Spacer(
        Modifier
            .height(dimensionResource(R.dimen.two_unit)))

    // title is shown as the counter value as it is, and no formatting happens here. A tap first
    // navigates with DidTapAlteTor and then tracks RECYCLING_STATS_TAPPED, and viewModel is used
    // only for this tracking.
    StatCard(
        modifier = Modifier
            .padding(dimensionResource(R.dimen.two_unit)),
        iconRes = R.drawable.leaf_recycling,
        counterValue = title,
        topText = stringResource(R.string.global_recycling_counter_top_text),
        bottomText = stringResource(R.string.global_recycling_counter_bottom_text),
        cardTapped = {
            onNavigate(HomeAction.DidTapAlteTor)
            viewModel.trackEvent(HomeTapEvent.RECYCLING_STATS_TAPPED, null)
        }
    )
}
