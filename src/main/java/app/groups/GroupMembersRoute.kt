/*
 * Composable route that shows the group-name screen with a Koin-resolved view model and sends its
 * events through AddMembersEventHandler2.
 */
package app.groups

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.groupname.GroupNameScreen
import app.groupname.GroupNameViewModel
import org.koin.androidx.compose.getViewModel

internal class GroupMembersRoute(private val navHost: GroupsNavHost) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Each recomposition builds a fresh handler.
        GroupNameScreen(getViewModel<GroupNameViewModel>(), AddMembersEventHandler2(navHost))
    }
}
