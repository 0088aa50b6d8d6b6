/*
 * Names the tracked taps on the returns list and its help dialog.
 */
package returns

enum class AnalyticsEvent {

    DID_TAP_RETURN,
    DID_TAP_EXIT,
    DID_TAP_HELP_BUTTON,
    DID_TAP_HELP_SEND_EMAIL_BUTTON,
    DID_TAP_HELP_CANCEL_BUTTON,
}
