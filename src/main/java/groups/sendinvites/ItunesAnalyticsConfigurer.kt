/*
 * Tags the iTunes Connect analytics part of an invite dynamic link with the group_invites campaign
 * token.
 */
package groups.sendinvites

import com.google.firebase.dynamiclinks.DynamicLink

internal object ItunesAnalyticsConfigurer : Function1<DynamicLink.ItunesConnectAnalyticsParameters.Builder, Unit> {

    override fun invoke(itunesAnalytics: DynamicLink.ItunesConnectAnalyticsParameters.Builder) {
        itunesAnalytics.setCampaignToken("group_invites")
    }
}
