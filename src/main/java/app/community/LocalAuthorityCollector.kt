/*
 * Observes one local authority by id and drops null emissions. For each value, it clears the
 * custom local authority and posts the new one, so that a standard authority replaces any custom
 * one on screen.
 */
package app.community

import com.allatia.horizon.model.localauthorities.LocalAuthority
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

internal class LocalAuthorityCollector(
    private val viewModel: CommunityViewModel,
    private val localAuthorityId: String,
) {
    suspend operator fun invoke() {
        val localAuthority = viewModel.localAuthorityRepository
            .observeLocalAuthority(localAuthorityId)

        localAuthority.filterNotNull()
            .collectLatest(LocalAuthorityUpdater(viewModel)::invoke)
    }

    internal class LocalAuthorityUpdater(private val viewModel: CommunityViewModel) {
        operator fun invoke(localAuthority: LocalAuthority) {
            // reset custom LA
            viewModel.customLocalAuthorityLiveData.postValue(null)

            // postValue is used because this runs inside a coroutine that may not be on the main
            // thread.
            viewModel.localAuthorityLiveData.postValue(localAuthority)
        }
    }
}
