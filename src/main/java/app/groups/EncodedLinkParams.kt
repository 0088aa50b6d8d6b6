/*
 * Wraps the encoded dynamic link, which may be null, as the single Koin parameter for the
 * creation-success view model.
 */
package app.groups

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

class EncodedLinkParams(
    private val encodedLink: String?,
) : () -> ParametersHolder {
    override fun invoke(): ParametersHolder {
        return parametersOf(encodedLink)
    }
}
