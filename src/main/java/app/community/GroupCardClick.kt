/*
 * Handles a tap on a group card: the tapped group is passed in the navigation event, then the tap
 * is tracked without extra data.
 */
package app.community

import com.allatia.horizon.model.groups.Group

class GroupCardClick(
    private val viewModel: CommunityViewModel,
    private val navigationEvent: (CommunityUiEvent) -> Unit
) : (Group) -> Unit {
    override fun invoke(tappedGroup: Group) {
        navigationEvent(CommunityUiEvent.DidTapGroup(tappedGroup))
        viewModel.trackEvent(CommunityEvent.GROUP_CARD_TAPPED, null)
    }
}
