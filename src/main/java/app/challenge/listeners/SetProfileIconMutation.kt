package app.challenge.listeners

import androidx.lifecycle.MutableLiveData
import com.google.firebase.firestore.SetOptions

class SetProfileIconMutation(private val viewModel: EditProfileViewModel): (MutableLiveData<EditProfileViewModel.UiState>) -> Unit {
    override fun invoke(data: MutableLiveData<EditProfileViewModel.UiState>) {
        // random() throws if there are no pictures. The held state object is changed in place, and
        // the picture is saved with the user, under the field that User reads.
        viewModel.profileIconHelper.profilePictures.random().also {profileIcon ->
            viewModel.authRepository.getCurrentUserId()?.also { userId ->
                viewModel.horizonRepository.db.collection("users").document(userId)
                    .set(mapOf("userIconString" to profileIcon.name), SetOptions.merge())
            }
            data.value?.profileImage = profileIcon
        }
    }
}
