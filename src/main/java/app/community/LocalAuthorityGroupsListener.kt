/*
 * Observes the user whose id arrives as localAuthorityId and ignores null emissions. For each
 * user, it restarts the view model's jobs to match the user's authority. A standard authority gets
 * a groups job and a counters job. A custom authority gets only a groups job, and any counters job
 * is cancelled and cleared.
 */
package app.community

import androidx.lifecycle.viewModelScope
import com.allatia.horizon.model.users.User
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

internal class LocalAuthorityGroupsListener(
    private val viewModel: CommunityViewModel,
    private val localAuthorityId: String,
) {

    suspend operator fun invoke() {
        val profile = viewModel.horizonRepository
            .observeUser(localAuthorityId)

        profile.filterNotNull()
            .collectLatest(UserAuthorityCollector(viewModel)::invoke)
    }


    internal class UserAuthorityCollector(private val viewModel: CommunityViewModel) {
        suspend operator fun invoke(user: User) {
            // A standard local authority id takes precedence over a custom one. If neither is set,
            // the running jobs are left untouched.
            if (user.localAuthorityId != null) {
                val localAuthorityId = user.localAuthorityId
                // Cancelling before reassigning stops the previous authority's collector before
                // the new one takes its place.
                viewModel.groupsJob?.cancel()
                viewModel.groupsJob = viewModel.viewModelScope.launch {
                    LocalAuthorityCollector(viewModel, localAuthorityId).invoke()
                }
                viewModel.disposeCountersJob?.cancel()
                viewModel.disposeCountersJob = viewModel.viewModelScope.launch {
                    LocalAuthorityListenerCoroutine(
                        viewModel, localAuthorityId
                    ).invoke(this)
                }
            } else if (user.customLocalAuthorityId != null) {
                val customLocalAuthorityId = user.customLocalAuthorityId
                viewModel.groupsJob?.cancel()
                viewModel.disposeCountersJob?.cancel()
                // Cleared because no counters job runs for a custom authority.
                viewModel.disposeCountersJob = null
                viewModel.groupsJob = viewModel.viewModelScope.launch {
                    CustomLocalAuthCollector(
                        viewModel,
                        customLocalAuthorityId
                    ).invoke()
                }
            }

        }
    }
}
