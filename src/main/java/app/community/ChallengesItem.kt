/*
 * Lazy list item that shows the challenge row with a four-unit spacer below it. The list it
 * receives is the merged list built in DashboardScreen.
 */
package app.community

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import com.allatia.horizon.R
import com.allatia.horizon.model.challenges.Challenge

@Composable
fun LazyItemScope.ChallengesItem(
    viewModel: CommunityViewModel,
    navigationEvent: (CommunityUiEvent) -> Unit,
    challengesState: List<Challenge>
) {
    // The argument order differs from this function's own, because OpenChallengesRow takes the
    // list before the navigation callback.
    OpenChallengesRow(
        viewModel,
        challengesState,
        navigationEvent
    )
    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.four_unit)))
}
