/*
 * Listens to visible challenges where the given user has a non-admin role and posts each new
 * result list to the view model's private challenges live data.
 */
package app.community

import com.allatia.horizon.model.challenges.Challenge
import app.firestore.ChallengeListMapper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import app.firestore.queryFlow

class UserChallengesCollector(
    private val viewModel: CommunityViewModel,
    private val userId: String,
) {
    suspend operator fun invoke() {
        // For userId u1 the path is userRoles.u1.admin, so challenges where u1 is admin or has no
        // such field do not match.
        val challengesQuery =
            viewModel.challengesRepository.db
                .collection("challenges")
                .whereEqualTo("userRoles.$userId" + ".admin", false)
                .whereEqualTo("isVisible", true)

        challengesQuery.queryFlow(ChallengeListMapper).filterNotNull()
            .distinctUntilChanged()
            .collectLatest { UserChallengesHandler(viewModel)(it) }
    }

    class UserChallengesHandler(private val viewModel: CommunityViewModel) {
        suspend operator fun invoke(challenges: List<Challenge>) {
            viewModel.privateChallengesLiveData.postValue(challenges)
        }
    }
}
