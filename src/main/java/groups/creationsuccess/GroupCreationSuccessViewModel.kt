/*
 * Decodes a URL-encoded dynamic link once, when the view model is built, and exposes it and any
 * decoding error as LiveData for the screen. It also supplies the tracker and screen name required
 * by TrackableScreen.
 */
package groups.creationsuccess

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.firebase.TrackableScreen
import analytics.firebase.Tracker
import java.net.URLDecoder

class GroupCreationSuccessViewModel constructor(
    val analyticsProvider: Tracker,
    encodedDynamicLink: String?
) : ViewModel(), TrackableScreen {
    override val tracker: Tracker get() = analyticsProvider
    override val screenName = "group_invites_sent"

    /**
     * Declared before dynamicLink so that it already exists when the dynamicLink initializer may
     * post to it.
     */
    val error = MutableLiveData<LinkError>()
    val dynamicLink = MutableLiveData<String>().apply {
        try {
            // For example, "a%2Fb" decodes to "a/b". postValue delivers the value on the main
            // thread later, not at once.
            postValue(URLDecoder.decode(encodedDynamicLink, "utf-8"))
        } catch (exception: Exception) {
            // A decoding failure, such as a malformed percent escape, leaves dynamicLink empty and
            // logs and posts the single link error instead.
            LinkError.CANNOT_GET_LINK.also { logEvent(it) }.let { error.postValue(it) }
        }
    }
}
