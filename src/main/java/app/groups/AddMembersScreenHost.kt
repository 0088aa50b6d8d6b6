/*
 * Composable destination that builds a GroupSummaryViewModel through Koin, seeded with the nav
 * graph's group via GroupAddMembersParams, and sends the screen's events to an
 * AddMembersEventHandler bound to the same GroupNavGraph.
 */
package app.groups

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.groups.summary.GroupSummaryScreen
import app.groups.summary.GroupSummaryViewModel
import org.koin.androidx.compose.getViewModel

class AddMembersScreenHost(val navHost: GroupNavGraph) {

    @Composable
    operator fun invoke(it: NavBackStackEntry) =
        GroupSummaryScreen(
            viewModel = getViewModel<GroupSummaryViewModel>(
                parameters = GroupAddMembersParams(
                    navHost = navHost
                )
            ),
            navigationEvent = AddMembersEventHandler(navHost)
        )
}
