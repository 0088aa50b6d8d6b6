/*
 * Turns navigation events from the group summary screen into actions on the GroupNavGraph's
 * activity or nav controller. AddMembersScreenHost passes it as the screen's callback, and each
 * event is handled on its own with no state kept between calls.
 */
package app.groups

import android.content.Intent
import android.net.Uri
import app.groups.summary.NavigationEvent
import com.allatia.horizon.main.MainActivity

class AddMembersEventHandler(private val navHost: GroupNavGraph) :
    (NavigationEvent) -> Unit {

    override fun invoke(event: NavigationEvent) {
        when (event) {
            is NavigationEvent.DidTapExit -> {
                navHost.activity.onBackPressed()
            }
            is NavigationEvent.DidTapFeaturedLink -> {
                // The cast requires the host activity to be a MainActivity and throws
                // ClassCastException for any other activity, as in the article and help branches
                // too.
                val activity = navHost.activity as MainActivity
                activity.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse(event.link.url)))
            }
            is NavigationEvent.DidTapArticle -> {
                val activity = navHost.activity as MainActivity
                activity.showArticle(event.article)
            }
            is NavigationEvent.DidTapInviteMembers -> {
                // This pushes the bare route string with no arguments or navigation options.
                navHost.navigationController.navigate("GroupAddMembersScreen", null, null)
            }
            is NavigationEvent.DidTapNeedHelp -> {
                val activity = navHost.activity as MainActivity
                activity.showDialogFragment(null)
            }
        }
    }
}
