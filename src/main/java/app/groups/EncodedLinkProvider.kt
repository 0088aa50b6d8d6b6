package app.groups

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Supplies the encoded dynamic link as Koin parameters of the [GroupInvitesSentContent] view
 * model.
 */
class EncodedLinkProvider(
    private val encodedLink: String?
) : () -> ParametersHolder {

    /**
     * The link may be null. It is passed through as is, without defaulting.
     */
    override operator fun invoke(): ParametersHolder = parametersOf(encodedLink)
}
