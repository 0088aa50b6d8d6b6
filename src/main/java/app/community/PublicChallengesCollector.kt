/*
 * Listens to visible public-open challenges in the challenges collection and posts each new result
 * list to the view model's visible challenges live data.
 */
package app.community

import com.allatia.horizon.model.challenges.Challenge
import com.allatia.horizon.model.groups.AccessType
import app.firestore.ChallengeListMapper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import app.firestore.queryFlow

class PublicChallengesCollector(private val viewModel: CommunityViewModel) {
    suspend operator fun invoke() {
        val publicOpenChallengesQuery =
            viewModel.challengesRepository.db
                .collection("challenges")
                .whereEqualTo("accessType", AccessType.publicOpen)
                .whereEqualTo("isVisible", true)

        // Null mappings are dropped, and lists equal to the previous one are skipped.
        publicOpenChallengesQuery.queryFlow(ChallengeListMapper).filterNotNull()
            .distinctUntilChanged()
            .collectLatest { PublicChallengesHandler(viewModel)(it) }
    }

    class PublicChallengesHandler(private val viewModel: CommunityViewModel) {
        suspend operator fun invoke(challenges: List<Challenge>) {
            // postValue delivers on the main thread, and when several posts come quickly only the
            // last one arrives.
            viewModel.visibleChallengesLiveData.postValue(challenges)
        }
    }
}
