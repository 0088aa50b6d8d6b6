/*
 * Koin definition for HorizonRepository: two dependencies come from the scope by type, and any
 * injection parameters are ignored.
 */
package app.di

import app.firestore.HorizonRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object HorizonRepositoryFactory : (Scope, ParametersHolder) -> HorizonRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HorizonRepository {
        return HorizonRepository(scope.get(), scope.get())
    }

}
