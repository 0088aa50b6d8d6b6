package app.community

import com.google.android.gms.common.internal.w_2
import com.allatia.horizon.model.challenges.Challenge
import com.allatia.horizon.model.groups.AccessType
import app.firestore.ChallengeListMapper
import kotlinx.coroutines.flow.c0_2
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

class PublicChallengesCollector(private val viewModel: CommunityViewModel) {
    suspend operator fun invoke() {
        // Matches challenges whose accessType is publicOpen and whose isVisible is true; both
        // filters must hold.
        val publicOpenChallengesQuery =
            viewModel.challengesRepository.db
                .collection("challenges")
                .whereEqualTo("accessType", AccessType.publicOpen)
                .whereEqualTo("isVisible", true)

        // distinctUntilChanged drops a list equal to the previous one, so no repeat post follows.
        c0_2(w_2.Z(publicOpenChallengesQuery, ChallengeListMapper.instance))
            .distinctUntilChanged()
            .collectLatest { PublicChallengesHandler(viewModel)(it) }
    }

    class PublicChallengesHandler(private val viewModel: CommunityViewModel) {
        suspend operator fun invoke(challenges: List<Challenge>) {
            // postValue lets this run off the main thread; observers see only the newest list.
            viewModel.visibleChallengesLiveData.postValue(challenges)
        }
    }
}
