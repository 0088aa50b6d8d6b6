/*
 * Builds a GreetingBuilder from one dependency resolved by type from the Koin scope; call
 * parameters are unused.
 */
package app.di

import app.main.GreetingBuilder
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object CalendarFactory : Function2<Scope, ParametersHolder, GreetingBuilder> {
  override fun invoke(
    p1: Scope,
    p2: ParametersHolder,
  ): GreetingBuilder = GreetingBuilder(p1.get())
}
