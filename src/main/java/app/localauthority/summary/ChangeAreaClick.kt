/*
 * No-argument click callback that passes a website-view event carrying areaName to onAction, then
 * records the change-area tap for analytics.
 */
package app.localauthority.summary

class ChangeAreaClick(
    private val onAction: (LocalAuthorityEvent) -> Unit,
    private val areaName: String,
    private val eventHandler: LocalAuthoritySummaryViewModel
) : Function0<Unit> {
    override fun invoke() {
        onAction(LocalAuthorityEvent.DidTapViewLocalAuthWebsite(areaName))
        eventHandler.trackEvent(SummaryAnalyticsEvent.TAPPED_CHANGE_AREA_BUTTON, null)
    }

}
