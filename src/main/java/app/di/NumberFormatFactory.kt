/*
 * Gives Koin a number format for the default locale, created by NumberFormat.getInstance() each
 * time this factory runs.
 */
package app.di

import java.text.NumberFormat
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

internal object NumberFormatFactory : Function2<Scope, ParametersHolder, NumberFormat> {
  override fun invoke(p1: Scope, p2: ParametersHolder): NumberFormat =
      NumberFormat.getInstance()
}
