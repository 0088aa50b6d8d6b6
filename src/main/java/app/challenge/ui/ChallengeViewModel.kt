/*
 * Holds an optional challenge for the challenge success screen and passes tracking calls on. Enum
 * events go with their parameters to trackEnumWithParams, and plain parameter maps go to
 * trackScreen.
 */
package app.challenge.ui

import analytics.firebase.TrackableScreen
import analytics.firebase.Tracker
import androidx.lifecycle.ViewModel
import com.allatia.horizon.model.challenges.Challenge

class ChallengeViewModel (
    val analyticsProvider: Tracker,
    val challenge: Challenge?
) : ViewModel(), TrackableScreen {
    override val tracker: Tracker get() = analyticsProvider
    override val screenName: String
        get() = "challenge_success"

    fun <E : Enum<E>> trackEnumEvent(e: E, map: Map<String, String>?) = trackEnumWithParams(e, map)

    fun trackEvent(map: Map<String, String>?, ) {
        trackScreen(map)
    }
}
