package app.challenge.listeners

import androidx.lifecycle.MutableLiveData

/**
 * Marks the edit as saving (state 4) while the display name is written; neither the loaded (2) nor
 * the finished (3) state, so the fragment leaves the sheet as it is until SaveDisplayName ends.
 */
object SavingState : (MutableLiveData<EditProfileViewModel.UiState>) -> Unit {
    override fun invoke(data: MutableLiveData<EditProfileViewModel.UiState>) {
        data.value?.state = 4
    }
}
