/*
 * Builds a ConfirmReturnViewModel from three scope-resolved dependencies and the first call
 * parameter, which the requester must pass in.
 */
package app.di

import confirmreturn.ConfirmReturnViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object ListViewModelFactory : Function2<Scope, ParametersHolder, ConfirmReturnViewModel> {
  override fun invoke(p1: Scope, p2: ParametersHolder): ConfirmReturnViewModel {
    return ConfirmReturnViewModel(
      p1.get(),
      p1.get(),
      p1.get(),
      p2.component1(),
    )
  }
}
