package app.groups

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.creategroup.CreateGroupViewModel
import app.creategroup.GroupIntroScreen
import org.koin.androidx.compose.getViewModel

/**
 * Route content for the intro screen: resolves CreateGroupViewModel through Koin and wires its
 * events to GroupNameEventHandler.
 */
internal class AddGroupMembersRoute(private val navHost: GroupsNavHost) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        GroupIntroScreen(getViewModel<CreateGroupViewModel>(), GroupNameEventHandler(navHost))
    }
}
