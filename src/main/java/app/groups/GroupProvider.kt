package app.groups

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Supplies the invite code as Koin parameters of the [JoinGroupContent] view model.
 */
class GroupProvider(
    private val graph: JoinGroupNavGraph
) : () -> ParametersHolder {

    /**
     * The invite code is fixed when the graph is built and passed as the only parameter.
     */
    override operator fun invoke(): ParametersHolder = parametersOf(graph.inviteCode)
}
