/*
 * Builds a CollectionPointDetailViewModel from five dependencies resolved by type from the scope
 * and the first call parameter. The requester must pass at least one parameter.
 */
package app.di

import app.collectionpoint.CollectionPointDetailViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object FeedViewModelFactory : Function2<Scope, ParametersHolder, CollectionPointDetailViewModel> {
  override fun invoke(p1: Scope, p2: ParametersHolder): CollectionPointDetailViewModel {
    return CollectionPointDetailViewModel(
      p1.get(),
      p1.get(),
      p1.get(),
      p1.get(),
      p1.get(),
      p2.component1(),
    )
  }
}
