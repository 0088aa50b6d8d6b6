package app.groups

import android.content.Intent
import com.allatia.horizon.R
import groups.creationsuccess.GroupCreationSuccessEvent

/**
 * Handles [GroupCreationSuccessEvent] events.
 *
 * This handler is used for the `GroupInvitesSentScreen/{encodedDynamicLink}` composable in the
 * [GroupNavGraph].
 */
class GroupInvitesEventHandler(
    private val graph: GroupNavGraph
) : (GroupCreationSuccessEvent) -> Unit {

    override operator fun invoke(event: GroupCreationSuccessEvent) {
        when (event) {
            is GroupCreationSuccessEvent.DoneClicked -> {
                // DoneClicked and FinishClicked both act as a back press on the graph's activity.
                val activity = graph.activity
                activity.onBackPressed()
            }
            is GroupCreationSuccessEvent.FinishClicked -> {
                val activity = graph.activity
                activity.onBackPressed()
            }

            is GroupCreationSuccessEvent.ShareLinkClicked -> {
                // Shares the dynamic link as plain text through the system chooser. The chooser
                // title comes from the share-link button string.
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, event.dynamicLink)

                val activity = graph.activity
                val resources = activity.resources
                val shareGroupInvitesButton = resources.getString(R.string.group_send_invites_share_link_button)

                // createChooser lets the user pick a target each time instead of reusing a default
                // app.
                activity.startActivity(Intent.createChooser(intent, shareGroupInvitesButton))
            }
            else -> {}
        }
    }
}
