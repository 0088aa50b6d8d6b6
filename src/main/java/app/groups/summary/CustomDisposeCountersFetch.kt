/*
 * Keeps the view model's customCounter in step with the group's custom-dispose-counters analytics
 * document: each value documentFlow emits through CustomDisposeCounterMapper is posted, and fetch
 * suspends while it keeps collecting.
 */
package app.groups.summary

import app.firestore.CustomDisposeCounterMapper
import kotlinx.coroutines.flow.collectLatest
import app.firestore.documentFlow

class CustomDisposeCountersFetch(
    private val viewModel: GroupSummaryViewModel
) {
    
    /**
     * Requires a non-null viewModel.group, which is dereferenced with !!.
     */
    suspend fun fetch() {
        // dispose counters
        val docRef = viewModel.groupsRepository
            .db
            .collection("groups")
            .document(viewModel.group!!.id)
            .collection("group-analytics")
            .document("custom-dispose-counters")
        val flowOfMaybeDisposeCounters =
            docRef.documentFlow(CustomDisposeCounterMapper)
        flowOfMaybeDisposeCounters.collectLatest { disposeCountersMaybe ->
            viewModel.customCounter.postValue(disposeCountersMaybe)
        }
    }
}
