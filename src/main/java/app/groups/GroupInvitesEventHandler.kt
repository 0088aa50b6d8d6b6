/*
 * Handles the invites-sent screen: the done and finish events both act as a back press on the
 * hosting activity, and sharing sends the dynamic link as plain text through the system chooser.
 * Other events are ignored.
 */
package app.groups

import android.content.Intent
import com.allatia.horizon.R
import groups.creationsuccess.CreationSuccessEvent

/**
 * Handles [CreationSuccessEvent] events.
 *
 * This handler is used for the `GroupInvitesSentScreen/{encodedDynamicLink}` composable in the
 * [GroupNavGraph].
 */
class GroupInvitesEventHandler(
    private val graph: GroupNavGraph
) : (CreationSuccessEvent) -> Unit {

    override operator fun invoke(event: CreationSuccessEvent) {
        when (event) {
            is CreationSuccessEvent.DoneClicked -> {
                val activity = graph.activity
                activity.onBackPressed()
            }
            is CreationSuccessEvent.FinishClicked -> {
                val activity = graph.activity
                activity.onBackPressed()
            }

            is CreationSuccessEvent.DidTapDynamicLinkShare -> {
                // ACTION_SEND with type text/plain and EXTRA_TEXT lets any app that accepts shared
                // text receive the link.
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, event.dynamicLink)

                val activity = graph.activity
                val resources = activity.resources
                val shareGroupInvitesButton = resources.getString(R.string.group_send_invites_share_link_button)

                // The chooser takes the share-link button's string as its title and is shown even
                // when a default app exists.
                activity.startActivity(Intent.createChooser(intent, shareGroupInvitesButton))
            }
            else -> {}
        }
    }
}
