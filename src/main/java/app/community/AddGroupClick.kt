/*
 * Handles a tap on the add-group card by emitting the navigation event, then tracking the tap with
 * no extra data.
 */
package app.community

class AddGroupClick(
    private val viewModel: CommunityViewModel,
    private val navigationEvent: (CommunityUiEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        navigationEvent(CommunityUiEvent.DidTapAddGroup)
        viewModel.trackEvent(CommunityEvent.ADD_GROUP_CARD_TAPPED, null)
    }
}
