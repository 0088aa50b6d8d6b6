/*
 * Koin definition building DashboardViewModel from three dependencies resolved by type; a lookup
 * with no binding fails only when the view model is requested.
 */
package app.di

import dashboard.DashboardViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DashboardViewModelFactory : (Scope, ParametersHolder) -> DashboardViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DashboardViewModel {
        return DashboardViewModel(scope.get(), scope.get(),scope.get())
    }

}
