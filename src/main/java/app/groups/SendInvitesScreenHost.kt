/*
 * Composable destination for the send-invites route. It fetches the emailInvites argument and
 * passes it with GroupMembersArgs.New to GroupSendInvitesViewModel through EmailInvitesParams.
 * Screen events go to InvitesSentEventHandler2.
 */
package app.groups

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import groups.sendinvites.GroupSendInvitesScreen
import groups.sendinvites.GroupSendInvitesViewModel
import org.koin.androidx.compose.getViewModel

class SendInvitesScreenHost(private val navHost: GroupsNavHost) {

    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // The argument is read from the controller's current back stack entry rather than the it
        // parameter. It comes back untyped, and null when there are no arguments or no such key.
        val emailInvitesRef =
            navHost.navigationController.currentBackStackEntry?.arguments?.get("emailInvites")

        GroupSendInvitesScreen(
            viewModel = getViewModel<GroupSendInvitesViewModel>(
                parameters = EmailInvitesParams(
                    emailInvitesRef = emailInvitesRef
                )
            ),
            event = InvitesSentEventHandler2(
                navigator = navHost
            )
        )
    }
}
