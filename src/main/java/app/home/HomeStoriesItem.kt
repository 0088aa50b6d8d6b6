/*
 * Shows the pending returns card in a lazy list slot, padded two units on every side, with its
 * count taken from valueState.
 */
package app.home

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.rewards.ui.PendingReturnsCard
import com.allatia.horizon.R

@Composable
fun LazyItemScope.HomeStoriesItem(
    valueState: State<Int>,
    viewModel: HomeViewModel,
    onItemClick: (HomeAction) -> Unit,
) {
    PendingReturnsCard.show(
        modifier =
            Modifier.padding(
                dimensionResource(R.dimen.two_unit),
            ),
        count = valueState.value,
        didTapButton = PendingReturnsAction(viewModel, onItemClick),
    )
}
