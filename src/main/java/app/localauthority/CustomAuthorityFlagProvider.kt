/*
 * Supplies Koin view-model parameters holding the host's isCustomAuthority flag, read anew on each
 * invoke.
 */
package app.localauthority

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class CustomAuthorityFlagProvider(
    private val host: LocalAuthorityNavHost,
)
 :() -> ParametersHolder {

    override operator fun invoke(): ParametersHolder {
        return parametersOf(host.isCustomAuthority)
    }
}
