/*
 * Builds a LocalAuthorityRepository from two dependencies resolved by type. DataModuleDefinition
 * registers it as a single, so it is built once.
 */
package app.di

import app.firestore.LocalAuthorityRepository
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object FirestoreBackedFactory : Function2<Scope, ParametersHolder, LocalAuthorityRepository> {
  override fun invoke(p1: Scope, p2: ParametersHolder): LocalAuthorityRepository {
    return LocalAuthorityRepository(
      p1.get(),
      p1.get(),
    )
  }
}
