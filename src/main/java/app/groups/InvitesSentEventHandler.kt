/*
 * Handles send-invites screen events: Dismiss pops one back stack entry, and DidFinish pushes the
 * invites-sent route with the encoded link appended as its path segment.
 */
package app.groups

import groups.sendinvites.ScreenEvent

class InvitesSentEventHandler(private val navHost: GroupNavGraph) :
    (ScreenEvent) -> Unit {

    override fun invoke(event: ScreenEvent) {
        when (event) {
            is ScreenEvent.Dismiss -> {
                navHost.navigationController.popBackStack()
            }
            is ScreenEvent.DidFinish -> {
                navHost.navigationController.navigate("GroupInvitesSentScreen/" + event.encodedDynamicLink, null, null)
            }
        }
    }
}
