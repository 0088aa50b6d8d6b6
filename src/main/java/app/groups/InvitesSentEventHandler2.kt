/*
 * Maps send-invites screen events to navigation: dismissing pops the back stack, and finishing
 * opens the invites-sent route.
 */
package app.groups

import groups.sendinvites.ScreenEvent

class InvitesSentEventHandler2(private val navigator: GroupsNavHost) : Function1<ScreenEvent, Unit> {
        override fun invoke(screenEvent: ScreenEvent) {
            if (screenEvent is ScreenEvent.Dismiss) {
                navigator.navigationController.popBackStack()
                return
            }
            if (screenEvent is ScreenEvent.DidFinish) {
                // The link is appended as given, without Uri.encode, so any slash in it adds
                // another path segment.
                navigator.navigationController.navigate("GroupInvitesSentScreen/" + screenEvent.encodedDynamicLink, null, null)
            }
        }
    }
