/*
 * Composable destination for the invites-sent route. It reads the encodedDynamicLink path
 * argument, passes it to Koin for GroupCreationSuccessViewModel, and sends the screen's events to
 * SendInvitesEventHandler.
 */
package app.groups

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import groups.creationsuccess.GroupCreationSuccessScreen
import groups.creationsuccess.GroupCreationSuccessViewModel
import org.koin.androidx.compose.getViewModel

class InvitesSentScreenHost(val navHost: GroupsNavHost) {

    @Composable
    operator fun invoke(it: NavBackStackEntry) {
        // This is null when the entry has no arguments or no string under that name.
        val encodedLink = it.arguments?.getString("encodedDynamicLink")
        // Keying remember on the link makes recompositions reuse one params object, and a
        // different link value creates a new one.
        val params = remember(encodedLink) {
            EncodedLinkParams(
                encodedLink = encodedLink
            )
        }
        GroupCreationSuccessScreen(
            viewModel = getViewModel<GroupCreationSuccessViewModel>(
                parameters = params
            ),
            event = SendInvitesEventHandler(navHost)
        )
    }
}
