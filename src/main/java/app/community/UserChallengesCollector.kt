package app.community

import com.google.android.gms.common.internal.w_2
import com.allatia.horizon.model.challenges.Challenge
import app.firestore.ChallengeListMapperSecond
import kotlinx.coroutines.flow.c0_2
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged

class UserChallengesCollector(
    private val viewModel: CommunityViewModel,
    private val userId: String,
) {
    suspend operator fun invoke() {
        // For userId "u1" the field path is "userRoles.u1.admin"; only visible challenges where
        // that value is false match, so documents without the field are left out.
        val challengesQuery =
            viewModel.challengesRepository.db
                .collection("challenges")
                .whereEqualTo("userRoles.$userId" + ".admin", false)
                .whereEqualTo("isVisible", true)

        // Equal consecutive lists are skipped before posting.
        c0_2(w_2.Z(challengesQuery, ChallengeListMapperSecond.instance))
            .distinctUntilChanged()
            .collectLatest { UserChallengesHandler(viewModel)(it) }
    }

    class UserChallengesHandler(private val viewModel: CommunityViewModel) {
        suspend operator fun invoke(challenges: List<Challenge>) {
            // These results go to privateChallengesLiveData, not to a separate user list.
            viewModel.privateChallengesLiveData.postValue(challenges)
        }
    }
}
