/*
 * Queries the challenges collection for documents whose id is in the given list and whose
 * isVisible is true. Each result is mapped to a challenge list, and non-null lists are posted to
 * the view model.
 */
package app.community

import app.firestore.ChallengeListMapper
import com.allatia.horizon.model.challenges.Challenge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull
import app.firestore.queryFlow

// Listens to the visible challenges with the given ids and posts them to the view model.
class PrivateChallengesCoroutine(
    private val viewModel: CommunityViewModel,
    private val challengeIds: List<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val db = viewModel.challengesRepository.db
        // Firestore's whereIn rejects an empty list and caps how many values it accepts, so
        // challengeIds must be non-empty and within that cap.
        val whereIn = db.collection("challenges").whereIn("id", challengeIds)
        val availableWhere = whereIn.whereEqualTo("isVisible", true)
        val selection = availableWhere.queryFlow(ChallengeListMapper)
        val container = selection.filterNotNull()
        val consumer: suspend (List<Challenge>) -> Unit = { challenges ->
            viewModel.groupChallengesLiveData.postValue(challenges)
        }
        // Keeps collecting until the calling coroutine is cancelled; each new list replaces the
        // previous one in the LiveData.
        container.collectLatest(consumer)
    }
}
