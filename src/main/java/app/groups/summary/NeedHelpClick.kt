/*
 * Sends a need-help navigation event with the group name, null when no group is set, then logs the
 * tap.
 */
package app.groups.summary

class NeedHelpClick(
    val onNeedHelp: (NavigationEvent) -> Unit,
    val viewModel: GroupSummaryViewModel
) : () -> Unit {
    override fun invoke() {
        onNeedHelp(NavigationEvent.DidTapNeedHelp(viewModel.group?.name))
        viewModel.trackEvent(GroupSummaryEvent.TAPPED_NEED_HELP_BUTTON,null)
    }
}
