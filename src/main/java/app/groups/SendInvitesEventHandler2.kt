/*
 * Handles add-members screen events. Next pops the back stack, and finishing deep-links to the
 * send-invites screen with the group in a bundle. Help shows a non-cancelable dialog that offers
 * either dismissal or the help sheet. Any other event is ignored.
 */
package app.groups

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.allatia.horizon.R
import com.allatia.horizon.features.groups.navigation.AddGroupBaseActivity
import app.challenge.flow.DismissListener
import app.groups.addmembers.AddMembersEvent
import app.help.SayHelloDialog
import app.main.NavigationHelper

internal class SendInvitesEventHandler2(private val navigator: GroupsNavHost) :
    Function1<AddMembersEvent, Unit> {
    override fun invoke(addMembersEvent: AddMembersEvent) {
        if (addMembersEvent is AddMembersEvent.NextClicked) {
            navigator.navigationController.popBackStack()
        } else if (addMembersEvent is AddMembersEvent.DidFinish) {
            // The group is stored under "emailInvites"; bundleOf throws if the group's type cannot
            // go in a Bundle.
            val bundle = bundleOf("emailInvites" to addMembersEvent.group)
            NavigationHelper.navigateToDeepLink(navigator.navigationController, "GroupSendInvitesScreen", bundle)
        } else if (addMembersEvent is AddMembersEvent.HelpClicked) {
            // The cast throws ClassCastException unless the host's context is an
            // AddGroupBaseActivity, whose fragment manager shows the help sheet.
            val activityContext = navigator.activityContext as AddGroupBaseActivity
            val builder = AlertDialog.Builder(activityContext, R.style.HorizonAlertDialog)
            // Because the dialog is not cancelable, back presses and outside taps leave it open,
            // and only a button closes it.
            builder.setCancelable(false)
            builder.setTitle(R.string.group_add_members_help_dialog_title)
            builder.setMessage(R.string.group_add_members_help_dialog_description)
            builder.setNegativeButton(R.string.common_dismiss_button, DismissListener(1))
            // The positive button opens the help sheet over this activity, as MainActivity does.
            builder.setPositiveButton(R.string.common_need_more_help_text) { dialog, _ ->
                dialog.dismiss()
                SayHelloDialog.create(null, true).show(activityContext.supportFragmentManager, null)
            }
            builder.create().show()
        }
    }
}
