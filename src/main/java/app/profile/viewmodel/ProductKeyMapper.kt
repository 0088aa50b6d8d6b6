/*
 * Turns a per-product function into a per-index lookup over a fixed list, the shape
 * LazyListScope.items expects for keys and content types.
 */
package app.profile.viewmodel

import com.allatia.horizon.model.product.UserProduct

internal class ProductKeyMapper(
    private val products: List<UserProduct>,
    private val keyFunction: (UserProduct) -> Any?
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return keyFunction(products[index])
    }

}
