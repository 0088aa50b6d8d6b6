package confirmreturn

/**
 * Analytics events that the screen reports through the view model's trackEvent.
 */
enum class TrackedEvent {
    DID_TAP_BACK
}
