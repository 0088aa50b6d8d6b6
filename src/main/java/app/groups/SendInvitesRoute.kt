package app.groups

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.groups.addmembers.AddGroupMembersViewModel
import app.groups.addmembers.GroupAddMembersScreen
import org.koin.androidx.compose.getViewModel

internal class SendInvitesRoute(private val navHost: GroupsNavHost) {
    @Composable
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // Null when the entry has no arguments or no "groupName" key.
        val string = backStackEntry.arguments?.getString("groupName")

        // Only a different name yields a new supplier; recomposing with "Team" again keeps the
        // remembered one. A view model already in the store is returned unchanged, so the name
        // reaches only a freshly created instance.
        val parameters = remember(string) { GroupNameSupplier(string) }
        GroupAddMembersScreen(
            getViewModel<AddGroupMembersViewModel>(parameters = parameters),
            SendInvitesEventHandler2(navHost)
        )
    }
}
