/*
 * Produces a Koin-backed ViewModel factory for CollectionPointMapViewModel, resolving its
 * dependencies from the given scope. It is passed to createViewModelLazy as the factory producer.
 */
package app.obnetix.map

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.obnetix.CollectionPointMapViewModel
import org.koin.androidx.viewmodel.factory.KoinViewModelFactory
import org.koin.core.scope.Scope

internal class ViewModelLazyFactory(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val scope: Scope,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // A new factory on each call; the ViewModelStore it is used with decides whether an
        // existing instance is reused.
        return KoinViewModelFactory(CollectionPointMapViewModel::class, scope)
    }
}
