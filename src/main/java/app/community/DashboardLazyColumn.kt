/*
 * Builds the dashboard's lazy list in a fixed order: title, then home area and groups, then
 * challenges when there are any, each under its own sticky header, and a final tab-bar spacer.
 */
package app.community

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import com.allatia.horizon.model.challenges.Challenge

/**
 * The opt-in is needed because stickyHeader is an experimental foundation API.
 */
@OptIn(ExperimentalFoundationApi::class)
fun LazyListScope.DashboardLazyColumn(
    viewModel: CommunityViewModel,
    navigationEvent: (CommunityUiEvent) -> Unit,
    challengesState: List<Challenge>
) {
    item { CommunityTitle() }
    stickyHeader { ComposableSingletons.homeAreaHeaderLambda(this) }
    item {
        LocalAuthorityItem(viewModel, navigationEvent)
    }
    stickyHeader { ComposableSingletons.groupsHeaderLambda(this) }
    item {
        GroupsItem(viewModel, navigationEvent)
    }
    // With an empty challenge list, neither the header nor the item is added, so the whole section
    // disappears.
    if (challengesState.isNotEmpty()) {
        stickyHeader { ComposableSingletons.challengesHeaderLambda(this) }
        item {
            ChallengesItem(
                viewModel,
                navigationEvent,
                challengesState
            )
        }
    }
    // This is added last, so the bottom spacer follows every section whether or not challenges are
    // shown.
    item(content = ComposableSingletons.tabBarSpacerLambda)
}
