/*
 * Handles creation-success events with the GroupsNavHost activity. FinishClicked acts as a back
 * press, DoneClicked finishes the activity outright, and DidTapDynamicLinkShare opens the system
 * share chooser with the link as plain text.
 */
package app.groups

import android.content.Intent
import com.allatia.horizon.R
import groups.creationsuccess.CreationSuccessEvent

class SendInvitesEventHandler(private val navHost: GroupsNavHost) :
    (CreationSuccessEvent) -> Unit {

    override fun invoke(event: CreationSuccessEvent) {
        when (event) {
            is CreationSuccessEvent.FinishClicked -> {
                navHost.activityContext.onBackPressed()
            }
            is CreationSuccessEvent.DidTapDynamicLinkShare -> {
                // ACTION_SEND with type text/plain and EXTRA_TEXT lets any app that accepts shared
                // text receive the link.
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(
                        Intent.EXTRA_TEXT,
                        event.dynamicLink
                    )
                }

                // createChooser shows the app picker every time, titled with the share-link button
                // string, instead of using a default app.
                navHost.activityContext.startActivity(
                    Intent.createChooser(
                        sendIntent,
                        navHost.activityContext
                            .resources.getString(R.string.group_send_invites_share_link_button)
                    )
                )
            }
            is CreationSuccessEvent.DoneClicked -> {
                // Unlike FinishClicked, this closes the activity directly and skips back-press
                // handling.
                navHost.activityContext.finish()
            }
        }
    }

}
