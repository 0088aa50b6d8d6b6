/*
 * Turns the repository's dispose-counter stream for one authority into LiveData updates and drops
 * null emissions.
 */
package app.community

import com.allatia.horizon.model.analytics.DisposeCounters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

// Collects the dispose counters of a local authority and posts them to the view model.
class LocalAuthorityListenerCoroutine(
    private val viewModel: CommunityViewModel,
    private val authorityId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val disposeCountersFlow = viewModel.localAuthorityRepository.observeDisposeCounters(authorityId)
        val container = disposeCountersFlow.filterNotNull()
        val lambda: suspend (DisposeCounters) -> Unit = { counters ->
            viewModel.disposeCountersLiveData.postValue(counters)
        }
        // Suspends until the flow ends or the calling coroutine is cancelled. postValue may be
        // called off the main thread; if several values arrive before the main thread runs, only
        // the latest reaches observers.
        container.collectLatest(lambda)
    }
}
