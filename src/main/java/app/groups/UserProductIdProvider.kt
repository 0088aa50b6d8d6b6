package app.groups

import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

/**
 * Supplies the user product id as Koin parameters of the [DisposedProductContent] view model.
 */
class UserProductIdProvider(
    private val value: String
) : () -> ParametersHolder {

    /**
     * The only parameter; it is an empty string when the route argument was absent.
     */
    override operator fun invoke(): ParametersHolder = parametersOf(value)
}
