/*
 * Tap events raised by the community UI. Where the action needs it, each carries the tapped
 * challenge id, local authority id or group.
 */
package app.community

import com.allatia.horizon.model.groups.Group

sealed class CommunityUiEvent {
    data class DidTapChallenge(val challengeId: String) : CommunityUiEvent()
    object DidTapAddLocalAuthority : CommunityUiEvent()
    data class DidTapLocalAuthority(val localAuthorityId: String) : CommunityUiEvent()
    data class DidTapCustomLocalAuthority(val localAuthorityId: String) : CommunityUiEvent()
    data class DidTapGroup(val group: Group) : CommunityUiEvent()
    object DidTapAddGroup : CommunityUiEvent()

}
