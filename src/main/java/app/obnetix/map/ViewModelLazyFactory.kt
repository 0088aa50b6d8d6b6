package app.obnetix.map

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import mb.g_2
import yk.h_2

internal class ViewModelLazyFactory(
    private val ownerProducer: () -> ViewModelStoreOwner,
    private val scope: h_2,
) : () -> ViewModelProvider.Factory {
    /**
     * Calls ownerProducer on every invoke, so each factory is built for the current owner with the
     * given scope.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return g_2.m(ownerProducer(), CollectionPointMapViewModel::class, null, null, null, scope)
    }
}
