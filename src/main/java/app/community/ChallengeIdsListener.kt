/*
 * Watches the view model's groups and gathers the key sets of every group's challenges map into
 * one flat list, skipping empty lists. For each non-empty list, it cancels the previous
 * private-challenge job and starts a new one in the view model scope.
 */
package app.community

import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.allatia.horizon.model.groups.Group
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNot
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

internal class ChallengeIdsListener(
    private val viewModel: CommunityViewModel,
) {

    suspend operator fun invoke() {
        viewModel.groupsLiveData.asFlow()
            .map { it.map(Group::challenges).map { it.keys } }
            .map { it.flatten() }
            .filterNot(List<String>::isEmpty)
            .collectLatest(ChallengeListCollector(viewModel)::invoke)
    }

    internal class ChallengeListCollector(private val viewModel: CommunityViewModel) {
        suspend operator fun invoke(challengeIds: List<String>) {
            // The launched job outlives this call, so collectLatest cannot cancel it. The explicit
            // cancel stops the old list's work.
            viewModel.customLocalAuthorityJob?.cancel()
            viewModel.customLocalAuthorityJob = viewModel.viewModelScope.launch {
                PrivateChallengesCoroutine(
                    viewModel, challengeIds
                ).invoke(this)
            }
        }
    }
}
