/*
 * Constructs HorizonContentRepository from three dependencies fetched from the Koin scope in
 * constructor order, each one inferred from its parameter type.
 */
package app.di

import app.firestore.HorizonContentRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object GsonRepositoryFactory : (Scope, ParametersHolder) -> HorizonContentRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): HorizonContentRepository {
        return HorizonContentRepository(scope.get(),scope.get(),scope.get())
    }
}
