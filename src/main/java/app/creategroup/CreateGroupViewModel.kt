/*
 * Supplies the screen name and tracker that TrackableScreen requires for the group-creation intro
 * screen. Its two public methods only forward to that interface's trackEnumWithParams and
 * trackScreen helpers.
 */
package app.creategroup

import androidx.lifecycle.ViewModel
import analytics.firebase.Tracker
import analytics.firebase.TrackableScreen

class CreateGroupViewModel(val analyticsProvider: Tracker) : ViewModel(), TrackableScreen {
    private val analyticsScreenName = "create_group"

    override val screenName: String
        get() = analyticsScreenName

    override val tracker: Tracker
        get() = analyticsProvider
    
    fun <E : Enum<E>> logEnumEvent(action: E, extra: Map<String, String>?) {
        trackEnumWithParams(action, extra)
    }

    fun logEvent(extra: Map<String, String>?) {
        trackScreen(extra)
    }
}
