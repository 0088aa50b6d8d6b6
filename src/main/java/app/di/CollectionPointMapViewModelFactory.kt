/*
 * Koin definition that constructs CollectionPointMapViewModel from five scope lookups, each typed
 * by the matching constructor parameter; caller-supplied parameters are never read.
 */
package app.di

import app.obnetix.CollectionPointMapViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object CollectionPointMapViewModelFactory : (Scope, ParametersHolder) -> CollectionPointMapViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): CollectionPointMapViewModel {
        return CollectionPointMapViewModel(scope.get(),scope.get(),scope.get(), scope.get(),scope.get())
    }

}
