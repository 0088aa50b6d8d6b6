/*
 * Builds a ProductUpdater from four dependencies resolved by type from the scope.
 * DataModuleDefinition registers it as a single, and call parameters go unused.
 */
package app.di

import app.firestore.ProductUpdater
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object ScheduleRepositoryFactory : Function2<Scope, ParametersHolder, ProductUpdater> {

  override fun invoke(p1: Scope, p2: ParametersHolder): ProductUpdater {
    return ProductUpdater(
      p1.get(),
      p1.get(),
      p1.get(),
      p1.get(),
    )
  }
}
