package story

import com.google.firebase.firestore.FieldValue
import com.allatia.horizon.features.story.StoryViewModel
import kotlinx.coroutines.tasks.await

/**
 * Suspends until Firestore finishes the update.
 */
suspend fun StoryViewModel.markStoryAsViewed(storyId: String) {
    val userId = authRepository.getUserId()
    // arrayUnion adds the id only if it is absent, so repeat views don't duplicate it. update
    // throws when the user document doesn't exist.
    contentRepository.db.collection("users").document(userId)
        .update("storiesViewed", FieldValue.arrayUnion(storyId)).await()
}
