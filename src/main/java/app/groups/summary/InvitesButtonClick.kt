/*
 * Click handler that first asks for navigation to invite members of the view model's group, then
 * records the invites-button tap.
 */
package app.groups.summary

class InvitesButtonClick(
  private val onAction: (NavigationEvent) -> Unit,
  private val viewModel: GroupSummaryViewModel,
) : () -> Unit {
  override fun invoke() {
    onAction(NavigationEvent.DidTapInviteMembers(group = viewModel.group))
    viewModel.trackEvent(GroupSummaryEvent.TAPPED_INVITES_BUTTON)
  }
}
