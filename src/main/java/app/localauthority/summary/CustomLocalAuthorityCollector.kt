/*
 * Streams the custom local authority for one id into the view model. Each emission clears the
 * standard authority field before posting, so the screen switches to the custom record.
 */
package app.localauthority.summary

import kotlinx.coroutines.flow.collectLatest

class CustomLocalAuthorityCollector(
    private val viewModel: LocalAuthoritySummaryViewModel,
    private val localAuthorityId: String
) {
    suspend fun collectCustomLocalAuthority() {
        viewModel.customLocalAuthorityRepository
            .observeLocalAuthority(localAuthorityId)
            .collectLatest { customLocalAuthority ->
                viewModel.localAuthority.postValue(null)
                viewModel.customLocalAuthority.postValue(customLocalAuthority)
            }
    }
}
