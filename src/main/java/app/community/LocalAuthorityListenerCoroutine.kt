package app.community

import androidx.compose.ui.platform.h0_2
import com.allatia.horizon.model.analytics.DisposeCounters
import kotlinx.coroutines.CoroutineScope

// Collects the dispose counters of a local authority and posts them to the view model.
class LocalAuthorityListenerCoroutine(
    private val viewModel: CommunityViewModel,
    private val authorityId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val disposeCountersFlow = viewModel.localAuthorityRepository.observeDisposeCounters(authorityId)
        val container = h0_2.i(disposeCountersFlow)
        // postValue is used instead of setValue so this can run off the main thread; LiveData
        // keeps only the latest of rapid posts.
        val lambda: suspend (DisposeCounters) -> Unit = { counters ->
            viewModel.disposeCountersLiveData.postValue(counters)
        }
        h0_2.k(container, lambda)
    }
}
