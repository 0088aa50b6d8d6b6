/*
 * Listens to the labels collection and writes each non-null result into the view model state.
 */
package gallarix

import app.firestore.LabelListMapper
import livedata.mutation
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import app.firestore.queryFlow

suspend fun GallaRixViewModel.loadLabels() =
    labelsRepository.db.collection("labels").queryFlow(LabelListMapper).filterNotNull().collectLatest { labels ->
        state.mutation {
            // Only labels whose title is among the existing titles stay in labels, while every
            // result goes to selectedLabels.
            value?.labels = labels.filter { existingLabelTitles.contains(it.title) }.toMutableList()
            value?.selectedLabels = labels
            value?.saving = false
        }
    }
