/*
 * Runs when the user asks to send invites. It records the tap, checks the message and the
 * signed-in user's name and e-mail, then launches sendInvites in the view model's scope. An
 * existing group from the view state is reused. Otherwise a new Group is built from the current
 * user id, the entered group name and a fresh uppercase UUID. A failed check posts its error to
 * stateLiveData and clears the loading flag before returning.
 */
package groups.sendinvites

import androidx.lifecycle.viewModelScope
import com.allatia.horizon.model.groups.Group
import com.allatia.horizon.model.groups.Inviter
import java.util.UUID
import kotlinx.coroutines.launch

class SendInvitesAction(
    private val viewModel: GroupSendInvitesViewModel,
    private val finishCallback: (ScreenEvent) -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        viewModel.trackEvent(SendInvitesEvent.SEND_INVITES_SELECTED, null)
        viewModel.loadingLiveData.postValue(true)

        val currentUser = viewModel.authRepository.getCurrentUser()
        val message = viewModel.emailInput.value
        if (message.isNullOrBlank()) {
            viewModel.stateLiveData.postValue(InviteErrorMessage.MESSAGE_EMPTY)
            viewModel.loadingLiveData.postValue(false)
            return
        }

        // A missing user, name or e-mail stops here
        if (currentUser == null || currentUser.displayName.isNullOrBlank() || currentUser.email.isNullOrBlank()) {
            viewModel.stateLiveData.postValue(InviteErrorMessage.USER_DETAILS_NOT_SET)
            viewModel.loadingLiveData.postValue(false)
            return
        }

        // The non-null assertions rely on the blank checks just above.
        val inviter = Inviter(currentUser.email!!, currentUser.displayName!!, currentUser.uid)
        // With no member data the e-mail list is empty, so no invites are built.
        val emails = viewModel.groupMembers?.emails ?: emptyList()
        // Loading is cleared here, before the coroutine starts, and sendInvites sets it again once
        // it runs.
        viewModel.loadingLiveData.postValue(false)

        viewModel.viewModelScope.launch {
            val existingGroup = (viewModel.viewState as? GroupMembersArgs.Existing)?.group
            if (existingGroup != null) {
                viewModel.sendInvites(existingGroup, inviter, message, emails, finishCallback)
            } else {
                val newGroup = Group(
                    viewModel.authRepository.getCurrentUserIdOrEmpty(),
                    viewModel.groupMembers?.groupName,
                    UUID.randomUUID().toString().uppercase()
                )
                viewModel.sendInvites(newGroup, inviter, message, emails, finishCallback)
            }
        }
    }
}
