package app.groups

import app.groups.sendinvites.SendInvitesEvent

class InvitesSentEventHandler(private val navHost: GroupNavGraph) :
    (SendInvitesEvent) -> Unit {

    override fun invoke(event: SendInvitesEvent) {
        when (event) {
            is SendInvitesEvent.Dismiss -> {
                navHost.navigationController.l()
            }
            is SendInvitesEvent.DidFinish -> {
                // The link is appended as is, filling the {encodedDynamicLink} segment of the
                // destination route.
                navHost.navigationController.navigate("GroupInvitesSentScreen/" + event.encodedDynamicLink, null, null)
            }
        }
    }
}
