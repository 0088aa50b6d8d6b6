/*
 * Outcomes the picker reports to its host: either editing finished, carrying the updated product
 * and user product, or the picker was cancelled.
 */
package gallarix

import com.allatia.horizon.model.product.Product
import com.allatia.horizon.model.product.UserProduct

sealed class NavigationEvent {
    data class DidFinishEditing(
        val updatedProduct: Product,
        val userProduct: UserProduct
    ) : NavigationEvent()

    object Cancel : NavigationEvent()
}
