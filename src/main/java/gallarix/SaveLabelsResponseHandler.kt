/*
 * Handles a contributions response by writing the labels to the product's document and updating
 * the view model state. The write is launched in the view model scope and not awaited. So the
 * state mutation runs right away, before the write completes and whatever its outcome. The
 * navigation callback fires only when the state holds a product.
 */
package gallarix

import androidx.lifecycle.viewModelScope
import com.google.firebase.firestore.SetOptions
import com.allatia.horizon.model.labels.Label
import com.allatia.horizon.model.network.ContributionsResponse
import com.allatia.horizon.model.product.UserProduct
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import livedata.mutation

class SaveLabelsResponseHandler(
    private val viewModel: GallaRixViewModel,
    private val labels: List<Label>,
    private val callback: (NavigationEvent) -> Unit,
    private val product: UserProduct?
) : Function1<ContributionsResponse, Unit> {
    override fun invoke(response: ContributionsResponse) {

        viewModel.viewModelScope.launch {
            val productEntryDocument = viewModel.horizonRepository.db
                .collection("products")
                .document(viewModel.product!!.id)
            try {
                // Merge keeps the document's other fields and replaces only its labels field.
                productEntryDocument.set(mapOf("labels" to labels.toList()), SetOptions.merge()).await()
            } catch (e: Exception) {
                // Cancellation is rethrown so the coroutine still stops when its scope is
                // cancelled.
                if (e is CancellationException) throw e
                // A rejected write leaves the stored labels as they were.
            }
        }

        viewModel.state.mutation {
            value?.saving = false
            value?.product?.labels = labels
            value?.errorResId = response.informationalText()
            value?.product?.let { product2 ->
                callback(
                    NavigationEvent.DidFinishEditing(
                        product2,
                        product!!
                    )
                )
            }
        }
    }
}
