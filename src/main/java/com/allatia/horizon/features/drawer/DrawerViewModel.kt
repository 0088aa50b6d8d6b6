/*
 * Holds the drawer's state as LiveData, starting in LOADING with the first profile picture, and
 * exposes repositories to the fragment. It also reports itself to analytics under the screen name
 * "settings" through the injected tracker.
 */
package com.allatia.horizon.features.drawer

import analytics.firebase.TrackableScreen
import analytics.firebase.Tracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.allatia.horizon.repository.PushNotificationTokenRepository
import app.firestore.AuthRepository
import app.firestore.HorizonRepository
import app.firestore.LocalAuthorityRepository
import app.main.ProfilePictureRepository

class DrawerViewModel(
    val horizonRepository: HorizonRepository,
    localAuthorityRepository: LocalAuthorityRepository,
    val authRepository: AuthRepository,
    val profileIconHelper: ProfilePictureRepository,
    @JvmField
    val pushNotificationTokenRepository: PushNotificationTokenRepository,
    private val analyticsProvider: Tracker
) : ViewModel(), TrackableScreen {

    override val screenName: String = "settings"

    override val tracker: Tracker
        get() = analyticsProvider

    /**
     * Seeded with profilePictures[0], so an empty picture list throws when the view model is
     * created.
     */
    val state: MutableLiveData<DrawerState> =
        MutableLiveData(
            DrawerState(profileImage = profileIconHelper.profilePictures[0])
        )

    /**
     * Every field is a var, but changing one in place does not notify observers; the state has to
     * be set or posted again.
     */
    class DrawerState(
        var state: Status = Status.LOADING,
        var coinCount: Int = 0,
        var authorityName: String? = null,
        var authorityId: String? = null,
        var loggedIn: Boolean = false,
        var username: String? = null,
        var profileImage: ProfilePictureRepository.ProfilePicture
    ) {

        enum class Status {
            LOADING,
            ACTIVE
        }
    }
}
