/*
 * Restarts the community screen's listeners whenever the signed-in user id changes. Ids come from
 * a callback flow over the auth repository, and collectLatest cancels the running handler when a
 * new id arrives. The handler replaces four view-model jobs, then runs ChallengeIdsListener in its
 * own coroutine.
 */
package app.community

import androidx.lifecycle.viewModelScope
import app.firestore.AuthChangesCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class OnStartCollector(private val viewModel: CommunityViewModel) {
    suspend operator fun invoke() {
        callbackFlow(
            AuthChangesCollector(viewModel.authRepository),
        ).collectLatest { userId ->
            UserIdChangeHandler(
                viewModel = viewModel,
            )(userId)
        }
    }

    class UserIdChangeHandler(private val viewModel: CommunityViewModel) {
        // Restarts every listener for the signed-in user
        suspend operator fun invoke(userId: String) {
            // These four jobs live in viewModelScope, not under this handler, so cancelling the
            // previous job here is what stops the old listener; collectLatest alone would leave it
            // running.
            viewModel.challengesJob?.cancel()
            viewModel.challengesJob =
                viewModel.viewModelScope.launch {
                    PublicChallengesCollector(viewModel)()
                }

            viewModel.localAuthorityJob?.cancel()
            viewModel.localAuthorityJob =
                viewModel.viewModelScope.launch {
                    UserChallengesCollector(viewModel,userId).invoke()
                }

            viewModel.authorityJob?.cancel()
            viewModel.authorityJob =
                viewModel.viewModelScope.launch {
                    GroupsListenerCoroutine(viewModel,userId).invoke()
                }

            viewModel.privateChallengesJob?.cancel()
            viewModel.privateChallengesJob =
                viewModel.viewModelScope.launch {
                    LocalAuthorityGroupsListener(viewModel,userId)()
                }

            // This launch runs in the handler's own coroutine, so collectLatest cancels it on the next user change.
            coroutineScope {
                // coroutineScope waits for this child, so the handler stays suspended until the
                // listener ends or is cancelled.
                launch {
                    ChallengeIdsListener(
                        viewModel = viewModel,
                    )()
                }
            }
        }
    }
}
