/*
 * Maps summary-screen events to actions: moves within the graph, calls sheet and dialog methods on
 * MainActivity, or starts intents to view a website or share an invite link.
 */
package app.localauthority

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import app.main.NavigationHelper
import com.allatia.horizon.R
import com.allatia.horizon.main.MainActivity
import app.localauthority.summary.LocalAuthorityEvent
import app.localauthority.summary.LocalAuthoritySummaryViewModel
import app.localauthority.summary.SummaryAnalyticsEvent

class SummaryEventHandler(
    private val host: LocalAuthorityNavHost,
    private val viewModel: LocalAuthoritySummaryViewModel,
) : (LocalAuthorityEvent) -> Unit {

    override fun invoke(it: LocalAuthorityEvent) {
        when (it) {
            is LocalAuthorityEvent.Retry -> host.hostActivity.onBackPressed()
            // These casts throw ClassCastException if the host activity is not a MainActivity.
            LocalAuthorityEvent.Dismiss -> (host.hostActivity as MainActivity).showListSheet(false)
            LocalAuthorityEvent.Close -> (host.hostActivity as MainActivity).showDialogFragment(null)
            is LocalAuthorityEvent.Refresh -> refresh()
            is LocalAuthorityEvent.DidTapInvite -> goSharingDynamicLink(it.dynamicLink)
            is LocalAuthorityEvent.DidTapSchemeItem -> {
                // Opens the detail route with the tapped item in a bundle under the key that
                // SchemeItemDetailContent reads.
                NavigationHelper.navigateToDeepLink(
                    host.navigationController,
                    LocalAuthorityNavHost.DETAIL_SCREEN,
                    bundleOf(LocalAuthorityNavHost.PARAM_SCHEME_ITEM to it.schemeItem)
                )
            }
            is LocalAuthorityEvent.DidTapViewLocalAuthWebsite -> {
                // Starting an activity with no handler for the URI throws
                // ActivityNotFoundException, which is caught so the tap has no effect.
                try {
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(it.website)
                    }.let(host.hostActivity::startActivity)
                } catch (e: ActivityNotFoundException) {
                    // Nothing on the device can open this address.
                }
            }
        }
    }

    /**
     * Records the help-button analytics event, then makes the same dialog call as Close.
     */
    private fun refresh() {
        viewModel.trackEvent(SummaryAnalyticsEvent.TAPPED_FOOD_WASTE_HELP_BUTTON, null)
        (host.hostActivity as MainActivity).showDialogFragment(null)
    }

    /**
     * The apply block returns the host activity, so this expression's value is that activity.
     */
    private fun goSharingDynamicLink(dynamicLink: String) =
        host.hostActivity.apply {
            // The link is formatted into a string resource to make the shared message body.
            val url = getString(R.string.local_authority_share_with_dynamic_link_body, dynamicLink)

            val intent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
            }.putExtra(Intent.EXTRA_TEXT, url)
            val appName = getResources().getString(R.string.local_authority_summary_invite_button)
            // The chooser is titled with the invite button's label, whatever share targets are
            // installed.
            startActivity(Intent.createChooser(intent, appName))
        }
}
