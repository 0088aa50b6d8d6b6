/*
 * Renders one lazy-list item that shows the disposed product view, built from the current
 * userProduct state value.
 */
package app.product.sections

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.allatia.horizon.model.product.UserProduct
import productdetail.DisposedProductView
import productdetail.DisposedProductViewConfiguration

class ProductItemContent(private val userProduct: State<UserProduct>) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope) {
        // Because userProduct.value is read here during composition, the item recomposes when that
        // State changes.
        DisposedProductView(
            viewConfiguration = DisposedProductViewConfiguration(userProduct.value)
        )
    }
}
