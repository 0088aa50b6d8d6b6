/*
 * Streams the standard local authority for one id into the view model. Each emission clears the
 * custom authority field before posting, so a standard record replaces a custom one.
 */
package app.localauthority.summary

import kotlinx.coroutines.flow.collectLatest

class LocalAuthorityCollector(
    private val viewModel: LocalAuthoritySummaryViewModel,
    private val localAuthorityId: String
) {
    suspend fun collectLocalAuthority() {
        viewModel.localAuthorityRepository
            .observeLocalAuthority(localAuthorityId)
            .collectLatest { localAuthority ->
                viewModel.customLocalAuthority.postValue(null)
                viewModel.localAuthority.postValue(localAuthority)
            }
    }
}
