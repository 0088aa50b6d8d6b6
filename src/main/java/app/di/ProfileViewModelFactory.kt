/*
 * Builds a ReturnsListViewModel from four dependencies resolved by type and the first call
 * parameter, which must be supplied when requesting it.
 */
package app.di

import returns.ReturnsListViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object ProfileViewModelFactory : Function2<Scope, ParametersHolder, ReturnsListViewModel> {
  override fun invoke(p1: Scope, p2: ParametersHolder): ReturnsListViewModel {
    return ReturnsListViewModel(
      p1.get(),
      p1.get(),
      p1.get(),
      p1.get(),
      p2.component1(),
    )
  }
}
