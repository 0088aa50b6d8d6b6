package groups.sendinvites

import com.allatia.horizon.model.groups.Group

/**
 * What the invites are sent for: a new group made from the chosen name, or an existing group.
 */
sealed class GroupMembersArgs {
    object New : GroupMembersArgs()
    data class Existing(val group: Group?) : GroupMembersArgs()
}
