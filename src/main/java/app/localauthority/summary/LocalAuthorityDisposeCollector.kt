/*
 * Streams the dispose counters for one authority into the view model and drives the loading flag
 * around them.
 */
package app.localauthority.summary

import kotlinx.coroutines.flow.collectLatest

class LocalAuthorityDisposeCollector(
    private val viewModel: LocalAuthoritySummaryViewModel,
    private val localAuthorityId: String
) {
    suspend fun collectDisposeCounters() {
        // Loading is set before the first emission arrives and cleared after each one, so it stays
        // true until data comes in.
        viewModel.isLoading.postValue(true)
        viewModel.localAuthorityRepository
            .observeDisposeCounters(localAuthorityId)
            .collectLatest { disposeCounters ->
                viewModel.disposeCounters.postValue(disposeCounters)
                viewModel.isLoading.postValue(false)
            }
    }
}
