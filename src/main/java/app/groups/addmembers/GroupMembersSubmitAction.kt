/*
 * Builds the submit payload when invoked: it logs NEXT_SELECTED, packs the group name and selected
 * emails into a GroupMembersSerializable, and passes it to onSubmit as DidFinish.
 */
package app.groups.addmembers

import com.allatia.horizon.model.groups.GroupMembersSerializable

internal class GroupMembersSubmitAction(private val viewModel: AddGroupMembersViewModel,
                                        private val onSubmit: (AddMembersEvent) -> Unit
) : Function0<Unit> {

    override fun invoke() {

        viewModel.logEvent(AddMembersEventType.NEXT_SELECTED)

        val membersEmails = viewModel.selectedMembers.value ?: emptyList()
        val serializable = GroupMembersSerializable(groupName = viewModel.groupName, emails = membersEmails)

        onSubmit(AddMembersEvent.DidFinish(serializable))
    }
}
