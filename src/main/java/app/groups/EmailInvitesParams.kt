/*
 * Builds the Koin parameters for the send-invites view model, with GroupMembersArgs.New first and
 * the possibly null email-invites reference second. Koin matches them by that order.
 */
package app.groups

import groups.sendinvites.GroupMembersArgs
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class EmailInvitesParams(
    private val emailInvitesRef: Any?
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return parametersOf(
            GroupMembersArgs.New,
            emailInvitesRef
        )
    }
}
