/*
 * The save-button callback logs the tap, joins the state's label titles into one keyword string
 * and posts it as the "labels" update for the product's barcode. If the state or barcode is
 * missing, it sets an update error instead. Otherwise it marks the state as saving, and the
 * request either hands its response to SaveLabelsResponseHandler or stops saving with an error.
 */
package gallarix

import com.allatia.horizon.model.network.ContributionsResponse
import livedata.mutation

class SaveAction(
    private val viewModel: GallaRixViewModel,
    private val navigationEvent: (NavigationEvent) -> Unit
) : () -> Unit {
    override fun invoke() {

        viewModel.logEvent(PickerAction.SAVE_SELECTED, null)

        val state = viewModel.state
        val labels = state.value?.labels
        val userProduct = state.value?.userProduct
        // For example, titles "Vegan" and "Organic" give "Vegan, Organic". An empty list gives an
        // empty string, which is not null, so the request is still posted.
        val keywords = labels?.map { it.title }?.joinToString(", ")
        val product = viewModel.product

        // keywords is null only when labels is null, so this branch is decided by missing state or
        // a missing barcode.
        if (labels == null || keywords == null || product?.barcode == null) {
            state.mutation(ShowUpdateErrorMutation)
        } else {
            state.mutation(MarkSavingMutation)

            // The handler captures the labels and userProduct as they are at click time, not as
            // they are when the response arrives.
            val successAction = SaveLabelsResponseHandler(viewModel, labels, navigationEvent, userProduct)
            viewModel.contributionsRepository.postProductUpdate(
                product.barcode,
                3,
                mapOf("labels" to keywords)
            )
                .addOnSuccessListener { successAction(it as ContributionsResponse) }
                .addOnFailureListener { viewModel.state.mutation(StopSavingWithErrorMutation) }
        }
    }
}
