/* Stand-in for Dynamic Links' DynamicLink and its builders: the long link's query parameters. */
package com.google.firebase.dynamiclinks

import android.net.Uri
import com.google.android.gms.tasks.Task

class DynamicLink internal constructor(val uri: Uri) {

    class Builder internal constructor(private val links: FirebaseDynamicLinks) {
        var link: Uri? = null
        var domainUriPrefix: String? = null
        var longLink: Uri? = null
        private val parameters = LinkedHashMap<String, String>()

        fun setAndroidParameters(parameters: AndroidParameters) = apply { this.parameters += parameters.values }

        fun setIosParameters(parameters: IosParameters) = apply { this.parameters += parameters.values }

        fun setSocialMetaTagParameters(parameters: SocialMetaTagParameters) = apply { this.parameters += parameters.values }

        fun setItunesConnectAnalyticsParameters(parameters: ItunesConnectAnalyticsParameters) =
            apply { this.parameters += parameters.values }

        fun setGoogleAnalyticsParameters(parameters: GoogleAnalyticsParameters) = apply { this.parameters += parameters.values }

        fun buildDynamicLink(): DynamicLink {
            val builder = Uri.parse("${domainUriPrefix!!.trimEnd('/')}/").buildUpon()
                .appendQueryParameter("link", link.toString())
            parameters.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
            return DynamicLink(builder.build())
        }

        /**
         * This stub makes the short link on the device, from a hash of the long link, through its
         * FirebaseDynamicLinks, while the real builder asks the Dynamic Links service for it.
         */
        fun buildShortDynamicLink(): Task<ShortDynamicLink> = links.shorten(longLink ?: buildDynamicLink().uri)
    }

    /** Query parameters that one group of options adds to the long link. */
    abstract class Parameters internal constructor() {
        internal val values = LinkedHashMap<String, String>()
    }

    class AndroidParameters internal constructor() : Parameters() {
        /**
         * Without a package name this stub leaves out apn, while the real no-argument builder uses
         * the calling app's package name.
         */
        class Builder(private val packageName: String? = null) {
            var minimumVersion: Int = 0
            var fallbackUrl: Uri? = null

            fun build() = AndroidParameters().apply {
                packageName?.let { values["apn"] = it }
                if (minimumVersion > 0) values["amv"] = minimumVersion.toString()
                fallbackUrl?.let { values["afl"] = it.toString() }
            }
        }
    }

    class IosParameters internal constructor() : Parameters() {
        class Builder(bundleId: String) {
            private val parameters = IosParameters().apply { values["ibi"] = bundleId }

            fun setMinimumVersion(minimumVersion: String) = apply { parameters.values["imv"] = minimumVersion }

            fun setAppStoreId(appStoreId: String) = apply { parameters.values["isi"] = appStoreId }

            fun build() = parameters
        }
    }

    class SocialMetaTagParameters internal constructor() : Parameters() {
        class Builder {
            private val parameters = SocialMetaTagParameters()

            fun setTitle(title: String) = apply { parameters.values["st"] = title }

            fun setDescription(description: String) = apply { parameters.values["sd"] = description }

            fun setImageUrl(imageUrl: Uri) = apply { parameters.values["si"] = imageUrl.toString() }

            fun build() = parameters
        }
    }

    class ItunesConnectAnalyticsParameters internal constructor() : Parameters() {
        class Builder {
            private val parameters = ItunesConnectAnalyticsParameters()

            fun setCampaignToken(campaignToken: String) = apply { parameters.values["ct"] = campaignToken }

            fun build() = parameters
        }
    }

    class GoogleAnalyticsParameters internal constructor() : Parameters() {
        class Builder {
            private val parameters = GoogleAnalyticsParameters()

            fun setCampaign(campaign: String) = apply { parameters.values["utm_campaign"] = campaign }

            fun build() = parameters
        }
    }
}
