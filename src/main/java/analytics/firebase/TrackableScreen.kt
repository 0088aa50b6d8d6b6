package analytics.firebase

interface TrackableScreen {
    fun screenName(): String
    fun tracker(): Tracker

    /**
     * Event names are the enum constant lowercased, so LOGIN_FAILED becomes login_failed.
     */
    fun <E : Enum<E>> trackEnum(event: E) =
        tracker().trackError(event.name.lowercase())

    fun <E : Enum<E>> trackEnumWithParams(event: E, params: Map<String, String>?) =
        tracker().trackScreenEvent(screenName(), event.name.lowercase(), params)

    fun trackScreen(params: Map<String, String>?) =
        tracker().trackScreenView(screenName(), params)
}
