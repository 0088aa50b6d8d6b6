package app.di

import app.firestore.ObneTixRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a ObneTixRepository from one dependency resolved by type. Injection parameters
 * are ignored.
 */
object FirestoreClientFactory : (Scope, ParametersHolder) -> ObneTixRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ObneTixRepository {
        return ObneTixRepository(scope.get())
    }

}
