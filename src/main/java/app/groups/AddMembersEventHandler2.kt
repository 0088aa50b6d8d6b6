/*
 * Turns group-name screen events into navigation: cancelling pops the back stack, and finishing
 * opens the add-members route for the entered name.
 */
package app.groups

import android.net.Uri
import app.groupname.GroupNameEvent

internal class AddMembersEventHandler2(private val navigator: GroupsNavHost) :
    Function1<GroupNameEvent, Unit> {
    override fun invoke(groupNameEvent: GroupNameEvent) {
        if (groupNameEvent is GroupNameEvent.Cancelled) {
            navigator.navigationController.popBackStack()
            // Returning here keeps a cancel event away from the finish check below.
            return
        }
        if (groupNameEvent is GroupNameEvent.DidFinish) {
            // The name is encoded into one path segment, e.g. "A/B" gives "GroupAddMembersScreen/A%2FB".
            navigator.navigationController.navigate("GroupAddMembersScreen/" + Uri.encode(groupNameEvent.groupName), null, null)
        }
    }
}
