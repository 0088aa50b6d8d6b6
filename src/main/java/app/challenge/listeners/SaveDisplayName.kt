package app.challenge.listeners

import com.google.firebase.auth.UserProfileChangeRequest
import com.google.firebase.firestore.SetOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.tasks.await
import livedata.mutation
import kotlin.coroutines.Continuation

/**
 * Saves the entered display name on the signed-in user's profile and in `users/{uid}`, then marks
 * the edit finished (state 3), which closes the sheet. The continuation argument is unused: it is
 * the form the click handler constructs it in.
 */
class SaveDisplayName(
    private val viewModel: EditProfileViewModel,
    private val displayName: String,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val user = viewModel.authRepository.getCurrentUser() ?: return
        user.updateProfile(UserProfileChangeRequest.Builder().setDisplayName(displayName).build()).await()
        viewModel.horizonRepository.db.collection("users").document(user.uid)
            .set(mapOf("displayName" to displayName), SetOptions.merge()).await()
        viewModel.profileLiveData.mutation {
            value?.name = displayName
            value?.state = 3
        }
    }
}
