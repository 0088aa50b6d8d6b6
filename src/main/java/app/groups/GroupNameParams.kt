package app.groups

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Gives Koin the nav graph's group name as the only parameter, which is null when there is no
 * group.
 */
class GroupNameParams(private val navHost: GroupNavGraph) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return parametersOf(navHost.group?.name)
    }
}
