/*
 * Sends the Retry navigation event, then records the exit-button analytics event, as a no-argument
 * callback.
 */
package app.localauthority.summary

class ExitButtonAction(
    private val navigationEvent: (LocalAuthorityEvent) -> Unit,
    private val viewModel: LocalAuthoritySummaryViewModel
) : () -> Unit {

    override fun invoke() {
        navigationEvent(LocalAuthorityEvent.Retry)
        viewModel.trackEvent(SummaryAnalyticsEvent.TAPPED_EXIT_BUTTON)
    }

}
