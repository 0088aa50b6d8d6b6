/*
 * Defines the closed set of events for local authority scheme screens: object cases carry no data,
 * while data classes carry the tapped scheme item, website or invite link.
 */
package app.localauthority.summary

import com.allatia.horizon.model.localauthorities.SchemeItem

sealed class LocalAuthorityEvent {
    object Dismiss: LocalAuthorityEvent()
    object Retry : LocalAuthorityEvent()
    object Refresh : LocalAuthorityEvent()

    object Close : LocalAuthorityEvent()
    /**
     * The invite link falls back to a fixed URL when none is passed.
     */
    data class DidTapInvite(val dynamicLink: String = "https://link.invite.example/fu7j") : LocalAuthorityEvent()
    data class DidTapSchemeItem(val schemeItem: SchemeItem) : LocalAuthorityEvent()
    data class DidTapViewLocalAuthWebsite(val website: String) : LocalAuthorityEvent()
}
