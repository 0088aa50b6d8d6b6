package story

import com.google.firebase.firestore.FieldValue
import com.allatia.horizon.features.story.StoryViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await

/**
 * Suspends until Firestore finishes the update.
 */
suspend fun StoryViewModel.markStoryAsViewed(storyId: String) {
    val userId = authRepository.getCurrentUserIdOrEmpty()
    // arrayUnion adds the id only if it is absent, so repeat views don't duplicate it. update
    // throws when the user document doesn't exist.
    contentRepository.db.collection("users").document(userId)
        .update("storiesViewed", FieldValue.arrayUnion(storyId)).await()
}

/**
 * Launched when the last scene completes: records the story as viewed for the current user.
 */
class MarkStoryViewedContinuation(
    private val viewModel: StoryViewModel,
    private val storyId: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.markStoryAsViewed(storyId)
    }
}
