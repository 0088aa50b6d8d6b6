/*
 * Builds GroupCreationSuccessViewModel from one scope lookup and the first injection parameter.
 * That parameter is typed String?, so callers may pass a null group id.
 */
package app.di

import groups.creationsuccess.GroupCreationSuccessViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object StringArgViewModelFactory : (Scope, ParametersHolder) -> GroupCreationSuccessViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): GroupCreationSuccessViewModel {
        val (groupId: String?) = parameters
        return GroupCreationSuccessViewModel(scope.get(), groupId)
    }
}
