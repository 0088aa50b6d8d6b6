/*
 * Success path of saveProduct: it reports a PRODUCT_UPDATED event through the view model's
 * trackEvent, then applies ApplySaveSuccess with the response to the screen state.
 */
package app.editproduct

import app.editproduct.EditProductViewModel.EditProductAction
import com.allatia.horizon.model.network.ContributionsResponse
import livedata.mutation

class OnProductUpdated(private val viewModel: EditProductViewModel) : (ContributionsResponse) -> Unit {
    override fun invoke(response: ContributionsResponse) {
        viewModel.trackEvent(EditProductAction.PRODUCT_UPDATED, null)
        viewModel.getStateData().mutation(
            ApplySaveSuccess(response)
        )
    }
}
