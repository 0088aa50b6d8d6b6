/*
 * No-argument click callback that sends Close to onAction, then records the need-help tap for
 * analytics.
 */
package app.localauthority.summary

class NeedHelpClick(
    private val onAction: (LocalAuthorityEvent) -> Unit,
    private val eventHandler: LocalAuthoritySummaryViewModel
) : Function0<Unit> {
    override fun invoke() {
        onAction(LocalAuthorityEvent.Close)
        eventHandler.trackEvent(SummaryAnalyticsEvent.TAPPED_NEED_HELP_BUTTON, null)
    }
}
