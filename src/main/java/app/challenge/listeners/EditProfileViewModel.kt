/*
 * Gives the edit profile screen one live UiState, which starts at state 1 with the first available
 * picture. It moves to state 2 once the signed-in user's stored data arrives. The live data and
 * its loading coroutine are set up as soon as the view model is created, because profileLiveData
 * reads the lazy value at once. With no current user id, the state never leaves its initial value.
 * Tracking reports this screen as edit_profile.
 */
package app.challenge.listeners

import analytics.firebase.TrackableScreen
import analytics.firebase.Tracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.firestore.AuthRepository
import app.firestore.HorizonRepository
import app.main.ProfilePictureRepository
import app.main.ProfilePictureRepository.ProfilePicture
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import livedata.mutation

class EditProfileViewModel(
    val analyticsProvider: Tracker,
    val authRepository: AuthRepository,
    val horizonRepository: HorizonRepository,
    val profileIconHelper: ProfilePictureRepository
) : ViewModel(), TrackableScreen {
    override val tracker: Tracker get() = analyticsProvider
    override val screenName: String
        get() = "edit_profile"

    private val profileState = lazy {
        MutableLiveData<UiState>(UiState(profileIconHelper.profilePictures[0])).also {liveData->
            authRepository.getCurrentUserId()?.also { userId ->
                viewModelScope.launch {
                    val displayName = authRepository.getUserDisplayName()
                    // Collection lasts as long as viewModelScope and skips null emissions. Each
                    // other emission rewrites the same state object in place, using the display
                    // name that was read once above.
                    horizonRepository.observeUser(userId).collect { userDataState ->
                        userDataState?.also {
                            val profileIcon =
                                profileIconHelper.findProfilePicture(it.userIconString)
                            liveData.mutation {
                                value?.also { it.state = 2 }
                                value?.also { it.name = displayName }
                                value?.also { it.profileImage = profileIcon }
                            }

                        }
                    }
                }
            }
        }

    }
    val profileLiveData: MutableLiveData<UiState> = profileState.value

    class UiState(var profileImage: ProfilePicture) {
        var state = 1
        var name: String? = null
    }
}
