/*
 * Koin definition producing FirestoreDataSource from one scope lookup typed by its constructor
 * parameter; injection parameters play no part.
 */
package app.di

import app.firestore.FirestoreDataSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FirestoreDataSourceFactory : (Scope, ParametersHolder) -> FirestoreDataSource {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FirestoreDataSource {
        return FirestoreDataSource(scope.get())
    }

}
