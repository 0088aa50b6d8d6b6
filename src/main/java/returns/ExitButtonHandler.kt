/*
 * When invoked, sends TapExit to the navigation callback, then records the exit-tap analytics
 * event.
 */
package returns

/**
 * Handler for the exit button.
 */
class ExitButtonHandler(
    val viewModel: ReturnsListViewModel,
    val onNavigate: (ReturnsListEvent) -> Unit):
    () -> Unit {
    override fun invoke() {
        onNavigate(
            ReturnsListEvent.TapExit
        )
        viewModel.trackEvent(AnalyticsEvent.DID_TAP_EXIT, null)
    }
}
