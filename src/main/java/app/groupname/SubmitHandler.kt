/*
 * Submit button action: logs the add-members event, then either posts and tracks
 * GROUP_NAME_INVALID or reports the name as DidFinish.
 */
package app.groupname

class SubmitHandler(
    private val viewModel: GroupNameViewModel,
    private val onFinish: (GroupNameEvent) -> Unit
) : () -> Unit {

    override fun invoke() {
        viewModel.logEvent(AddMembersEvent.ADD_MEMBERS_SELECTED)

        val groupName = viewModel.nameLiveData.value
        // A name that was never set or is only whitespace, such as "   ", fails validation; in the
        // else branch groupName is non-null.
        val result = if (groupName == null || groupName.isBlank()) {
            GroupNameError.GROUP_NAME_INVALID
        } else {
            null
        }

        if (result != null) {
            viewModel.errorLiveData.postValue(result)
            viewModel.trackEnum(result)
        } else {
            onFinish.invoke(GroupNameEvent.DidFinish(groupName!!))
        }
    }
}
