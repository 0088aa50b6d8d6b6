/*
 * Builds a UserLocationManager for Koin from the Application resolved in the given scope. The call
 * parameters are ignored. Any exception while resolving the Application is rethrown as a
 * MissingAndroidContextException, so callers see one error type.
 */
package app.di

import android.app.Application
import app.main.UserLocationManager
import org.koin.android.error.MissingAndroidContextException
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object ApplicationDependencyFactory : Function2<Scope, ParametersHolder, UserLocationManager> {
  override fun invoke(p1: Scope, p2: ParametersHolder): UserLocationManager = UserLocationManager(
    try {
      p1.get<Application>()
    } catch(e: Exception) {
      throw MissingAndroidContextException(
        "Can't resolve Application instance. Please use androidContext() function in your KoinApplication configuration."
      )
    },
  )
}
