package app.community

import androidx.compose.ui.platform.h0_2
import app.firestore.ChallengeListMapper
import com.allatia.horizon.model.challenges.Challenge
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import app.firestore.queryFlow

// Listens to the visible challenges with the given ids and posts them to the view model.
class PrivateChallengesCoroutine(
    private val viewModel: CommunityViewModel,
    private val challengeIds: List<String>
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(coroutineScope: CoroutineScope) {
        val db = viewModel.challengesRepository.db
        // Firestore rejects an empty list for whereIn and caps how many ids it takes, so
        // challengeIds must be non-empty and short.
        val whereIn = db.collection("challenges").whereIn("id", challengeIds)
        // Hidden challenges are dropped by the query, even when their id is listed.
        val availableWhere = whereIn.whereEqualTo("isVisible", true)
        val selection = availableWhere.queryFlow(ChallengeListMapper)
        val container = h0_2.i(selection.filterNotNull())
        val consumer: suspend (List<Challenge>) -> Unit = { challenges ->
            viewModel.privateChallengesLiveData.postValue(challenges)
        }
        h0_2.k(container, consumer)
    }
}
