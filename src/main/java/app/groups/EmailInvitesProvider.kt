package app.groups

import groups.sendinvites.GroupMembersArgs
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Supplies the group and the `emailInvites` argument as Koin parameters of the
 * [GroupSendInvitesContent] view model.
 */
class EmailInvitesProvider(
    private val graph: GroupNavGraph,
    private val emailInvites: Any?
) : () -> ParametersHolder {

    /**
     * Order matters to Koin: the group comes first, then emailInvites, which may be null.
     */
    override operator fun invoke(): ParametersHolder = parametersOf(
        GroupMembersArgs.Existing(graph.group),
        emailInvites
    )
}
