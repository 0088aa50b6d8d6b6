/*
 * Creates AuthRepository for Koin with its single dependency resolved by type from the scope;
 * parameters are unused.
 */
package app.di

import app.firestore.AuthRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AuthRepositoryFactory : (Scope, ParametersHolder) -> AuthRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): AuthRepository {
        return AuthRepository(scope.get())
    }

}
