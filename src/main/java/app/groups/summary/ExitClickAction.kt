/*
 * A no-argument callback that emits the exit navigation event, then tracks the exit-button tap.
 */
package app.groups.summary

class ExitClickAction(
    private val onNavigate: (NavigationEvent) -> Unit,
    private val viewModel: GroupSummaryViewModel
) : () -> Unit {
    override fun invoke() {
        onNavigate(NavigationEvent.DidTapExit)

        viewModel.trackEvent(GroupSummaryEvent.TAPPED_EXIT_BUTTON, null)
    }
}
