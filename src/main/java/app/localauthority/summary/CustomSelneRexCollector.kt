/*
 * Streams one custom recycling scheme into the view model's selneRex field. The scheme is read
 * from Firestore, nested under the custom authority's document path.
 */
package app.localauthority.summary

import app.firestore.SelneRexMapper
import app.firestore.documentFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

class CustomSelneRexCollector(
    private val selneRexId: String?,
    private val viewModel: LocalAuthoritySummaryViewModel,
    private val localAuthorityId: String
) {
    suspend fun collectSelneRex() {
        // With no scheme id, the method returns at once and nothing is posted.
        if (selneRexId != null) {
            val reference = viewModel.customLocalAuthorityRepository.db
                .collection("custom-local-authorities")
                .document(localAuthorityId)
                .collection("custom-recycling-schemes")
                .document(selneRexId)
            // Null emissions are dropped, so the last posted scheme stays. collectLatest keeps
            // this call suspended for as long as the flow runs.
            reference.documentFlow(SelneRexMapper)
                .filterNotNull()
                .collectLatest { selneRex ->
                    viewModel.selneRex.postValue(selneRex)
                }
        }
    }
}
