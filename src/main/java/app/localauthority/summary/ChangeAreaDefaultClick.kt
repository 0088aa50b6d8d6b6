/*
 * No-argument click callback that sends Dismiss to onAction, then records the same change-area
 * analytics event.
 */
package app.localauthority.summary

class ChangeAreaDefaultClick(
    private val onAction: (LocalAuthorityEvent) -> Unit,
    private val eventHandler: LocalAuthoritySummaryViewModel
) : Function0<Unit> {
    override fun invoke() {
        onAction(LocalAuthorityEvent.Dismiss)
        eventHandler.trackEvent(SummaryAnalyticsEvent.TAPPED_CHANGE_AREA_BUTTON, null)
    }
}
