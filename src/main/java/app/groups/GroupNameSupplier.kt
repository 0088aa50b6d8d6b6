/*
 * Supplies Koin parameters that hold the group name, which may be null.
 */
package app.groups

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

internal class GroupNameSupplier(private val groupName: String?) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return parametersOf(groupName)
    }
}
