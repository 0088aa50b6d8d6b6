/*
 * Navigates to pending returns, then tracks that pending returns was selected from the prompt.
 */
package app.home

internal class PendingReturnsAction(
    private val viewModel: HomeViewModel,
    private val onNavigate: (HomeAction) -> Unit
) : () -> Unit {

    override fun invoke() {
        onNavigate(HomeAction.DidTapPendingReturns)
        viewModel.trackEvent(HomeTapEvent.PENDING_RETURNS_SELECTED_FROM_PROMPT, null)
    }
}
