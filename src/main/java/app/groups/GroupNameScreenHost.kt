package app.groups

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.groups.addmembers.GroupAddMembersScreen
import app.groups.addmembers.AddGroupMembersViewModel
import org.koin.androidx.compose.getViewModel

/**
 * Composable destination that shows GroupAddMembersScreen with an AddGroupMembersViewModel seeded
 * with the group name through GroupNameParams. It forwards the screen's events to a
 * GroupIntroEventHandler that shares this GroupNavGraph.
 */
class GroupNameScreenHost(private val navHost: GroupNavGraph) {

    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        GroupAddMembersScreen(
            viewModel = getViewModel<AddGroupMembersViewModel>(
                parameters = GroupNameParams(
                    navHost = navHost
                )
            ),
            onEvent = GroupIntroEventHandler(navHost)
        )
    }
}
