/*
 * Holds the profile screen's repositories, its analytics tracker and one mutable UI state object.
 * That state starts with the first entry of profilePictures, so the list must be non-empty when
 * the view model is built. Collectors change the fields of that same instance in place. The UI
 * reads it through uiStateLiveData, which exposes the same object as read-only LiveData.
 */
package app.profile.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import analytics.firebase.TrackableScreen
import analytics.firebase.Tracker
import app.firestore.AuthRepository
import app.firestore.HorizonRepository
import app.main.ProfilePictureRepository.ProfilePicture
import app.main.ProfilePictureRepository
import com.allatia.horizon.model.product.UserProduct

class ProfileViewModel(

    val analyticsProvider: Tracker,

    val authRepository: AuthRepository,

    val horizonRepository: HorizonRepository,

    val profileIconHelper: ProfilePictureRepository

) : ViewModel(), TrackableScreen {
    override val tracker: Tracker get() = analyticsProvider

    val uiState = MutableLiveData(
        ProfileUiState(
            profileIconHelper.profilePictures[0]
        )
    )

    val uiStateLiveData: LiveData<ProfileUiState>
        get() = uiState

    override val screenName: String = "profile"

    /**
     * The fields are mutated in place rather than replaced, so observers see a change only when a
     * write goes through uiState.
     */
    class ProfileUiState(
        var profileIcon: ProfilePicture
    ) {
        val ready = false

        //Updated through counters listener
        var recycleCount = 0

        //Updated through products listener
        var products: List<UserProduct> = listOf()

        var pendingCount = 0

        var disposeCount = 0
    }

}
