/*
 * Builds JoinGroupViewModel from three scope lookups plus a non-null groupId, which callers must
 * pass as the first injection parameter, as in parametersOf(groupId).
 */
package app.di

import app.joingroup.JoinGroupViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ScopedViewModelFactory : (Scope, ParametersHolder) -> JoinGroupViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): JoinGroupViewModel {
        val (groupId: String) = parameters
        return JoinGroupViewModel(scope.get(), scope.get(),scope.get(),groupId)
    }
}
