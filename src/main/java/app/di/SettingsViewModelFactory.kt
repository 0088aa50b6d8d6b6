/*
 * Builds a ProfileViewModel only from four dependencies resolved by type from the scope; it reads
 * no call parameters.
 */
package app.di

import app.profile.viewmodel.ProfileViewModel
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object SettingsViewModelFactory : Function2<Scope, ParametersHolder, ProfileViewModel> {
  override fun invoke(p1: Scope, p2: ParametersHolder): ProfileViewModel {
    return ProfileViewModel(
      p1.get(),
      p1.get(),
      p1.get(),
      p1.get(),
    )
  }
}
