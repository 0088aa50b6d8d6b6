package app.groups

import app.groupname.GroupNameEvent

/**
 * Turns name-screen events into navigation; any other event type is ignored.
 */
internal class AddMembersEventHandler2(private val navigator: GroupsNavHost) :
    Function1<GroupNameEvent, Unit> {
    override fun invoke(groupNameEvent: GroupNameEvent) {
        if (groupNameEvent is GroupNameEvent.Cancelled) {
            navigator.navigationController.popBackStack()
            return
        }
        if (groupNameEvent is GroupNameEvent.DidFinish) {
            // The name is appended as is, e.g. "Team" gives "GroupAddMembersScreen/Team".
            navigator.navigationController.navigate("GroupAddMembersScreen/" + groupNameEvent.groupName, null, null)
        }
    }
}
