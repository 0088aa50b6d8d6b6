/*
 * Sends one ADDED_PACKAGING_TO_RETURNS analytics event for each disposed packaging it was given,
 * carrying the dispose action name, container and material display names and the product id.
 * Invoke matches a success-listener signature and ignores its result.
 */
package productdetail

import com.allatia.horizon.model.packaging.DisposedPackaging
import com.allatia.horizon.model.product.UserProduct

/**
 * Tracker: Sends a tracking event per packaging (action, container, material, product id) to analytics.
 */
internal class PackagingReturnLogger(
    private val disposedPackagings: List<DisposedPackaging>,
    private val viewModel: ProductDetailViewModel,
    private val product: UserProduct
) {
    fun Invoke(@Suppress(
                   "UNUSED_PARAMETER") result: Void?) {
        disposedPackagings.forEach { dp ->
            val disposeActionText =  dp.disposeAction?.name ?: ""
            val containerDisplayName =dp.packaging?.resolvedContainer?.displayName ?: ""
            val materialDisplayName =  dp.packaging?.resolvedMaterial?.displayName ?: ""

             val data = hashMapOf(
                 "action" to disposeActionText,
                 "container" to containerDisplayName,
                 "material" to materialDisplayName,
                 "product_id" to product.productId
             )

             viewModel.trackEvent(ProductSectionEvent.ADDED_PACKAGING_TO_RETURNS, data)
        }
    }
}
