/*
 * Builds an AddProductViewModel for Koin from three dependencies, each looked up by type in the
 * scope; injection parameters are ignored.
 */
package app.di

import addproduct.AddProductViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AddProductViewModelFactory : (Scope, ParametersHolder) -> AddProductViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AddProductViewModel {
        return AddProductViewModel(
            scope.get(),
            scope.get(),
            scope.get())
    }

}
