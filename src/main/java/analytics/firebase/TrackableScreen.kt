/*
 * Gives a screen default helpers that forward enum events and screen views to its tracker under
 * its screenName. Enum names are lowercased, so SAVE_DONE is sent as save_done. trackEnum sends
 * the enum as an error event, and the other enum helpers send it as a screen event.
 */
package analytics.firebase

interface TrackableScreen {
    val screenName: String
    val tracker: Tracker

    fun <E : Enum<E>> trackEnum(event: E) =
        tracker.trackError(event.name.lowercase())

    fun <E : Enum<E>> trackEnumWithParams(event: E, params: Map<String, String>?) =
        tracker.trackScreenEvent(screenName, event.name.lowercase(), params)

    fun trackScreen(params: Map<String, String>?) =
        tracker.trackScreenView(screenName, params)

    /**
     * The names under which the screens send their events and views.
     */
    fun <E : Enum<E>> trackEvent(event: E, params: Map<String, String>? = null) =
        trackEnumWithParams(event, params)

    /**
     * logEvent and trackEvent behave the same, as do logScreenView and trackScreenView.
     */
    fun <E : Enum<E>> logEvent(event: E, params: Map<String, String>? = null) =
        trackEnumWithParams(event, params)

    fun trackScreenView(params: Map<String, String>? = null) = trackScreen(params)

    fun logScreenView(params: Map<String, String>? = null) = trackScreen(params)
}
