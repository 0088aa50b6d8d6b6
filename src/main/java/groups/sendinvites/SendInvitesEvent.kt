/*
 * Single-value enum naming the choice to send invites.
 */
package groups.sendinvites

enum class SendInvitesEvent {
    SEND_INVITES_SELECTED
}
