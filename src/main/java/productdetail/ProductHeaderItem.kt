/*
 * Lazy-list header that shows DisposedProductView for productState's value, recomposing when it
 * changes; a null product passes through.
 */
package productdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.allatia.horizon.model.product.Product

class ProductHeaderItem(private val productState: State<Product?>) {
    @Composable
    operator fun LazyItemScope.invoke() {
        DisposedProductView(
            ProductDetailViewConfiguration(
                product = productState.value
            )
        )
    }

}
