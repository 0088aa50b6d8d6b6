package app.di

import fenvavio.FenvaVioViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Builds FenvaVioViewModel from two dependencies resolved by type from the scope.
 */
internal object FenvaVioViewModelFactory : Function2<Scope, ParametersHolder, FenvaVioViewModel> {
  override fun invoke(p1: Scope, p2: ParametersHolder): FenvaVioViewModel {
    return FenvaVioViewModel(
      p1.get(),
      p1.get(),
    )
  }
}
