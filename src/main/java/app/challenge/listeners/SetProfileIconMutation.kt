package app.challenge.listeners

import androidx.lifecycle.MutableLiveData

class SetProfileIconMutation(private val viewModel: EditProfileViewModel): (MutableLiveData<EditProfileViewModel.UiState>) -> Unit {
    override fun invoke(data: MutableLiveData<EditProfileViewModel.UiState>) {
        // random() throws if there are no pictures. The held state object is changed in place.
        viewModel.profileIconHelper.profilePictures.random().also {profileIcon ->
            mapOf("icon_string" to profileIcon.name)
            data.value?.profileImage = profileIcon
        }
    }
}
