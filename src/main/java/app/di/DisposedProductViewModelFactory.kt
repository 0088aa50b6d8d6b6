/*
 * Builds a DisposedProductViewModel from five dependencies resolved from the scope, plus the first
 * call parameter, which the requester must supply.
 */
package app.di

import app.product.sections.DisposedProductViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object DisposedProductViewModelFactory : Function2<Scope, ParametersHolder, DisposedProductViewModel> {
  override fun invoke(p1: Scope, p2: ParametersHolder): DisposedProductViewModel {
    return DisposedProductViewModel(
      p1.get(),
      p1.get(),
      p1.get(),
      p1.get(),
      p1.get(),
      p2.component1(),
    )
  }
}
