/*
 * Reads navHost.group only when Koin asks for parameters, so the view model gets the group held at
 * that moment, possibly null.
 */
package app.groups

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class GroupAddMembersParams(
    private val navHost: GroupNavGraph
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return parametersOf(navHost.group)
    }
}
