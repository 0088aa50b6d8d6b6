/*
 * Shows the group-creation success screen: the route's encoded dynamic link reaches Koin through
 * an EncodedLinkProvider, and events go to a GroupInvitesEventHandler.
 */
package app.groups

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import groups.creationsuccess.GroupCreationSuccessScreen
import groups.creationsuccess.GroupCreationSuccessViewModel
import org.koin.androidx.compose.getViewModel

/**
 * Displays the `GroupCreationSuccessScreen` composable for the
 * `GroupInvitesSentScreen/{encodedDynamicLink}` destination of the [GroupNavGraph].
 */
class GroupInvitesSentContent(
    private val graph: GroupNavGraph
) {

    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // This fills the route's {encodedDynamicLink} placeholder; for example,
        // GroupInvitesSentScreen/abc gives "abc". A missing value stays null and is passed on as
        // null.
        val encodedDynamicLink = it.arguments?.getString("encodedDynamicLink")

        val parametersDefinition = remember(encodedDynamicLink) {
            EncodedLinkProvider(encodedLink = encodedDynamicLink)
        }

        val viewModel = getViewModel<GroupCreationSuccessViewModel>(
            parameters = parametersDefinition
        )

        GroupCreationSuccessScreen(
            viewModel = viewModel,
            event = GroupInvitesEventHandler(graph = graph)
        )
    }
}
