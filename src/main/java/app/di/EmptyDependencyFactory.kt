/*
 * Every request returns the same instance, because PackagingFormatter is a Kotlin object rather
 * than a class built on each call.
 */
package app.di

import app.main.PackagingFormatter
import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder

/**
 * Needs no dependencies; gives the PackagingFormatter object.
 */
internal object EmptyDependencyFactory : Function2<Scope, ParametersHolder, PackagingFormatter> {
  override fun invoke(p1: Scope, p2: ParametersHolder): PackagingFormatter = PackagingFormatter
}
