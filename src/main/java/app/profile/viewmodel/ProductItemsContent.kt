/*
 * Renders the product row at a list index and pairs it with a ProductClickHandler, so a tap on
 * that row reports the product's id.
 */
package app.profile.viewmodel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.allatia.horizon.model.product.UserProduct

class ProductItemsContent(
    private val products: List<UserProduct>,
    private val onProductClick: (ProfileEvent) -> Unit
) {

    @Composable
    fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // The index comes from items(count = products.size) in ProfileLazyListBuilder, so it stays
        // inside this captured list.
        val product = products[index]
        showProductItem(
            product = product,
            onClick = ProductClickHandler(onProductClick, product),
        )
    }

}
