/*
 * Handles add-members screen events: Next pops one back stack entry, finish deep-links to the
 * send-invites screen with the event's group, and help opens an alert dialog.
 */
package app.groups

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.allatia.horizon.R
import com.allatia.horizon.main.MainActivity
import app.groups.addmembers.AddMembersEvent
import app.main.NavigationHelper
import app.challenge.flow.DismissListener
import app.main3.DialogClickListener

class GroupIntroEventHandler(private val navHost: GroupNavGraph) :
    (AddMembersEvent) -> Unit {

    override fun invoke(event: AddMembersEvent) {
        when (event) {
            is AddMembersEvent.NextClicked -> {
                navHost.navigationController.popBackStack()
            }
            is AddMembersEvent.DidFinish -> {
                // SendInvitesScreenHost looks up this same "emailInvites" key in its back stack
                // entry's arguments, so both must change together.
                val args = bundleOf("emailInvites" to event.group)

                NavigationHelper.navigateToDeepLink(
                    navHost.navigationController,
                    "GroupSendInvitesScreen",
                    args
                )
            }
            is AddMembersEvent.HelpClicked -> {
                // The cast requires the host activity to be a MainActivity; the negative-button
                // listener also receives this activity.
                val activity = navHost.activity as MainActivity
                val builder = AlertDialog.Builder(activity, R.style.HorizonAlertDialog)
                // With cancelable false, back presses and taps outside the dialog do not close it,
                // so it closes only through its two buttons.
                builder.setCancelable(false)
                builder.setTitle(R.string.group_add_members_help_dialog_title)
                builder.setMessage(R.string.group_add_members_help_dialog_description)
                builder.setPositiveButton(R.string.common_dismiss_button, DismissListener(2))
                builder.setNegativeButton(R.string.common_need_more_help_text, DialogClickListener(activity, 0))
                builder.create().show()
            }
        }
    }
}
