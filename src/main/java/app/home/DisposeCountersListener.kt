package app.home

import app.firestore.DisposeCountersMapper
import app.firestore.documentFlow
import kotlinx.coroutines.flow.collectLatest

internal class DisposeCountersListener(
    private val viewModel: HomeViewModel
) {
    suspend operator fun invoke() {
        // Listens to one fixed document and posts each allRecycleActivity to globalRecycleCount;
        // suspends until the flow ends.
        viewModel.horizonRepository.db
            .collection("analytics")
            .document("dispose-counters")
            .documentFlow(DisposeCountersMapper)
            .collectLatest { disposeCounters ->
                viewModel.globalRecycleCount.postValue(disposeCounters.allRecycleActivity)
            }
    }
}
