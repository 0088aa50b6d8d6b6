package app.groups

import org.koin.core.parameter.parametersOf

/**
 * Defers creating Koin parameters until the factory asks; a null name is passed along unchanged.
 */
internal class GroupNameSupplier(private val groupName: String?) : Function0<Any?> {
    override fun invoke(): Any? {
        return parametersOf(groupName)
    }
}
