/*
 * Marks the view model as loading, then listens to the group's dispose-counters analytics
 * document, posting each mapped snapshot and clearing the loading flag. run suspends while the
 * document flow stays open, and needs group to be set or the !! throws.
 */
package app.groups.summary

import kotlinx.coroutines.flow.collectLatest

import app.firestore.DisposeCountersMapper
import app.firestore.documentFlow

class AnalyticsLoaderJob(private val viewModel: GroupSummaryViewModel) {
    suspend fun run() {

        viewModel.isLoading.postValue(true)

        viewModel.group!!.let { group ->
            val groupDocReference = viewModel.groupsRepository.db
                .collection("groups")
                .document(group.id)
            val disposeCountersDocument = groupDocReference
                .collection("group-analytics")
                .document("dispose-counters")

            disposeCountersDocument.documentFlow(DisposeCountersMapper).collectLatest { item ->
                viewModel.isLoading.postValue(false)
                viewModel.disposeCounters.postValue(item)
            }
        }
    }
}
