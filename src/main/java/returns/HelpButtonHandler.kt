/*
 * When invoked, navigates with TapHelp carrying the auth repository's current user id, then
 * records the help-tap analytics event.
 */
package returns

/**
 * Handler for the help button.
 */
class HelpButtonHandler(val viewModel: ReturnsListViewModel, val onNavigate: (ReturnsListEvent) -> Unit):
    () -> Unit {
    override fun invoke() {
        onNavigate(
            ReturnsListEvent.TapHelp(
                viewModel.authRepository.getCurrentUserId()
            )
        )
        viewModel.trackEvent(AnalyticsEvent.DID_TAP_HELP_BUTTON, null)
    }
}
