package gallarix

import androidx.compose.ui.platform.h0_2
import app.firestore.LabelListMapper
import livedata.mutation
import kotlinx.coroutines.flow.filterNotNull
import app.firestore.queryFlow

suspend fun GallaRixViewModel.loadLabels() =
    h0_2.k(labelsRepository.db.collection("labels").queryFlow(LabelListMapper).filterNotNull()) { labels ->
        state.mutation {
            // labels keeps only entries whose title is already in existingLabelTitles, while
            // selectedLabels gets the full fetched list.
            value?.labels = labels.filter { existingLabelTitles.contains(it.title) }.toMutableList()
            value?.selectedLabels = labels
            value?.saving = false
        }
    }
