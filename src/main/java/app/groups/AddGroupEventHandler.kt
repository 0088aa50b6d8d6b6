/*
 * Reacts to join-group screen events: a close finishes the hosting activity, and a success shows a
 * confirmation dialog that back presses and outside taps cannot dismiss, with its done button
 * wired to a DialogClickListener. Every other event is ignored. The activity comes from the
 * JoinGroupNavGraph the handler is built with.
 */
package app.groups

import androidx.appcompat.app.AlertDialog
import app.main3.DialogClickListener
import app.joingroup.JoinGroupUiEvent
import com.allatia.horizon.R
import com.allatia.horizon.features.groups.navigation.AddGroupBaseActivity

/**
 * Handles [JoinGroupUiEvent] events.
 *
 * This handler is used for the `JoinGroupScreen` composable in the [JoinGroupNavGraph].
 */
class AddGroupEventHandler(
    private val graph: JoinGroupNavGraph
) : (JoinGroupUiEvent) -> Unit {

    override operator fun invoke(event: JoinGroupUiEvent) {
        when (event) {
            is JoinGroupUiEvent.Closed -> {
                val activity = graph.activity
                activity.finish()
            }
            is JoinGroupUiEvent.Success -> {
                // The downcast holds because JoinGroupNavGraph fills activity from its
                // AddGroupBaseActivity constructor argument.
                val activity = graph.activity as AddGroupBaseActivity
                val invitesSuccessDialog = AlertDialog.Builder(activity, R.style.HorizonAlertDialog)
                    .setCancelable(false)
                    .setTitle(R.string.group_invites_success_prompt_title)
                    .setMessage(R.string.group_invites_success_prompt_body)
                    .setPositiveButton(R.string.common_done_button, DialogClickListener(activity, 3))
                    .create()

                invitesSuccessDialog.show()
            }
            else -> {}
        }
    }
}
