/*
 * Fills the Google Analytics part of an invite dynamic link, tagging it with the group_invites
 * campaign.
 */
package groups.sendinvites

import com.google.firebase.dynamiclinks.DynamicLink

internal object GoogleAnalyticsConfigurer : Function1<DynamicLink.GoogleAnalyticsParameters.Builder, Unit> {

    override fun invoke(googleAnalytics: DynamicLink.GoogleAnalyticsParameters.Builder) {
        googleAnalytics.setCampaign("group_invites")
    }
}
