/*
 * Koin definition creating GroupsRepository from one dependency resolved by type; the parameters
 * holder is passed in but never used.
 */
package app.di

import app.firestore.GroupsRepository
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UserRepositoryFactory : (Scope, ParametersHolder) -> GroupsRepository {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GroupsRepository {
        return GroupsRepository(scope.get())
    }

}
