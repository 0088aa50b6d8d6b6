/*
 * Runs on a successful contributions response. It records the success event, then, inside the
 * mutation block on the view model's state, stops loading, switches to the succeeded state and
 * stores the product and user product the handler was built with.
 */
package addproduct

import livedata.mutation
import com.allatia.horizon.model.network.ContributionsResponse
import com.allatia.horizon.model.product.Product
import com.allatia.horizon.model.product.UserProduct

class AddProductResponseHandler(
        private val viewModel: AddProductViewModel,
        private val product: Product,
        private val userProduct: UserProduct) : (ContributionsResponse) -> Unit {

    override fun invoke(response: ContributionsResponse) {
        viewModel.trackEvent(AddProductViewModel.AddProductEvent.ADD_PRODUCT_SUCCEEDED, null)
        viewModel.stateLiveData.mutation {
            value?.loading = false
            value?.state = AddProductViewModel.STATE_ADD_PRODUCT_SUCCEEDED
            // On success this field holds the response's informational text rather than an error.
            value?.errorMessageRes = response.informationalText()
            value?.product = product
            value?.userProduct = userProduct
        }
    }

}
