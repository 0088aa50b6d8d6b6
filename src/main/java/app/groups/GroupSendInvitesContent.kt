/*
 * Shows the send-invites screen. Its view model is built from the graph's group and an
 * emailInvites argument, and its events go to an InvitesSentEventHandler.
 */
package app.groups

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import groups.sendinvites.GroupSendInvitesScreen
import groups.sendinvites.GroupSendInvitesViewModel
import org.koin.androidx.compose.getViewModel

/**
 * Displays the `GroupSendInvitesScreen` destination of the [GroupNavGraph].
 */
class GroupSendInvitesContent(
    private val graph: GroupNavGraph
) {

    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // This is read, untyped, from the controller's current back stack entry rather than from
        // the entry passed in. An absent value is passed on as null.
        val emailInvites = graph.navigationController.currentBackStackEntry?.arguments?.get("emailInvites")

        val parametersDefinition = EmailInvitesProvider(
            graph = graph,
            emailInvites = emailInvites
        )

        val viewModel = getViewModel<GroupSendInvitesViewModel>(
            parameters = parametersDefinition
        )

        GroupSendInvitesScreen(
            viewModel = viewModel,
            event = InvitesSentEventHandler(navHost = graph)
        )
    }
}
