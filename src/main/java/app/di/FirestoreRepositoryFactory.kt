/*
 * Builds FirebaseServices from two scope-resolved dependencies. It is registered as a single in
 * DataModuleDefinition, and call parameters go unused.
 */
package app.di

import app.firestore.FirebaseServices
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object FirestoreRepositoryFactory : Function2<Scope, ParametersHolder, FirebaseServices> {
  override fun invoke(p1: Scope, p2: ParametersHolder): FirebaseServices {
    return FirebaseServices(
      p1.get(),
      p1.get(),
    )
  }
}
