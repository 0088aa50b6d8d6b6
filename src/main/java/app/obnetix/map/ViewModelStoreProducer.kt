/*
 * Supplies the ViewModelStore of whatever owner the producer returns, asking the producer on every
 * call.
 */
package app.obnetix.map

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class ViewModelStoreProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStore {
    override fun invoke() = ownerProducer().viewModelStore
}
