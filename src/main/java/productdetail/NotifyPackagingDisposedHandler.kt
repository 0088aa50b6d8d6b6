/*
 * Ignores the Void? result and records one PACKAGING_DISPOSED event for each disposed packaging
 * entry; a null list records none.
 */
package productdetail

import com.allatia.horizon.model.product.UserProduct

class NotifyPackagingDisposedHandler(
    private val viewModel: ProductDetailViewModel,
    private val userProduct: UserProduct,
) : (Void?) -> Unit {

    override fun invoke(result: Void?) {
        userProduct.disposedPackaging?.forEach {
            viewModel.trackEvent(ProductSectionEvent.PACKAGING_DISPOSED, null)
        }
    }
}
