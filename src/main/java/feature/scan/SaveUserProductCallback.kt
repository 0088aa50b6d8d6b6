/*
 * Runs after a user product is saved: logs it, moves the scan to lookup succeeded with the product
 * and user product attached, ends the active scan, and tracks success with the product's barcode.
 */
package feature.scan

import com.allatia.horizon.model.product.Product
import com.allatia.horizon.model.product.UserProduct
import feature.scan.ScanViewModel.ScanStatus
import feature.scan.ScanViewModel.ScanEvent
import logging.CrashLogger
import livedata.mutation

class SaveUserProductCallback(
    private val viewModel: ScanViewModel,
    private val product: Product,
    private val userProduct: UserProduct
) : (Void?) -> Unit {
    override fun invoke(void: Void?) {
        CrashLogger.log("Saved user product")
        // All four fields are set inside one mutation block; each apply is skipped if the value is
        // null.
        viewModel.state.mutation {
            value?.apply {
                state = ScanStatus.PRODUCT_LOOKUP_SUCCEEDED
            }
            value?.apply {
                this.product = this@SaveUserProductCallback.product
            }
            value?.apply {
                this.userProduct = this@SaveUserProductCallback.userProduct
            }
            value?.apply {
                active = false
            }
        }

        viewModel.trackEvent(
            ScanEvent.PRODUCT_LOOKUP_SUCCEEDED, hashMapOf("barcode" to product.barcode)
        )
    }

}
