/*
 * Events reported through the screen's onEvent callback; only DidFinish carries data, a
 * GroupMembersSerializable.
 */
package app.groups.addmembers

import com.allatia.horizon.model.groups.GroupMembersSerializable

sealed class AddMembersEvent {

    data class DidFinish(val group: GroupMembersSerializable) : AddMembersEvent()
    object NextClicked : AddMembersEvent()
    object HelpClicked : AddMembersEvent()
}
