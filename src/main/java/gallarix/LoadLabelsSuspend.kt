package gallarix

import androidx.compose.ui.platform.h0_2
import app.firestore.LabelListMapper
import com.google.android.gms.common.internal.w_2
import kotlinx.coroutines.flow.c0_2
import livedata.mutation

suspend fun GallaRixViewModel.loadLabels() =
    h0_2.k(c0_2(w_2.Z(labelsRepository.db.collection("labels"), LabelListMapper.instance))) { labels ->
        state.mutation {
            // labels keeps only entries whose title is already in existingLabelTitles, while
            // selectedLabels gets the full fetched list.
            value?.labels = labels.filter { existingLabelTitles.contains(it.title) }.toMutableList()
            value?.selectedLabels = labels
            value?.saving = false
        }
    }
