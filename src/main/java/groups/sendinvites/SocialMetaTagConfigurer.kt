/*
 * Sets the title, description and preview image shown when an invite link is shared, so the social
 * preview describes the group invitation and shows the square promo image.
 */
package groups.sendinvites

import android.net.Uri
import com.google.firebase.dynamiclinks.DynamicLink

internal object SocialMetaTagConfigurer : Function1<DynamicLink.SocialMetaTagParameters.Builder, Unit> {

    override fun invoke(socialMetaTags: DynamicLink.SocialMetaTagParameters.Builder) {
        socialMetaTags.setTitle("Horizon - The Zero-Waste App")
        socialMetaTags.setDescription("You've been invited to join a recycling group. Tap this link to download the Horizon app and start your zero waste journey.")
        socialMetaTags.setImageUrl(Uri.parse("https://images.media.example/square-promo.png"))
    }
}
