/*
 * Creates a new DateFormats, which needs no dependencies, each time Koin runs this factory; scope
 * and parameters go unused.
 */
package app.di

import app.main.DateFormats
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object SimpleDependencyFactory : Function2<Scope, ParametersHolder, DateFormats> {
  override fun invoke(p1: Scope, p2: ParametersHolder): DateFormats = DateFormats()
}
