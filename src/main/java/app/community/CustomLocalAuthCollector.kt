/*
 * Mirrors one custom local authority, looked up by id, into the view model's live data. Each
 * distinct emission goes to a new handler that clears the standard local authority and then posts
 * the custom value.
 */
package app.community

import com.allatia.horizon.model.localauthorities.CustomLocalAuthority
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

class CustomLocalAuthCollector constructor(private val viewModel: CommunityViewModel, private val localAuthorityId: String) {
    suspend operator fun invoke() {
        // Equal consecutive values are skipped.
        viewModel.customLocalAuthorityRepository.observeLocalAuthority(localAuthorityId)
            .distinctUntilChanged()
            .collectLatest { CustomLocalAuthHandler(viewModel)(it) }
    }

    class CustomLocalAuthHandler(private val viewModel: CommunityViewModel) {
        suspend operator fun invoke(authority: CustomLocalAuthority?) {
            // This runs on every emission, so a null authority leaves both live data empty.
            viewModel.localAuthorityLiveData.postValue(null)
            viewModel.customLocalAuthorityLiveData.postValue(authority)
        }
    }
}
