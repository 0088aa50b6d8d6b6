package app.belderel

import analytics.firebase.TrackableScreen
import analytics.firebase.Tracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.firestore.AuthRepository
import app.firestore.LocalAuthorityRepository

class BeldeRelViewModel(
    val analyticsProvider: Tracker,
    val localAuthorityRepository: LocalAuthorityRepository,
    val authRepository: AuthRepository,
    val localAuthorityName: String,
    val selectedFoodWasteSchemeId: String?,
    val schemeNames: List<String>
) :
    ViewModel(), TrackableScreen {
    override val screenName get() = "select_scheme"
    override val tracker get() = analyticsProvider

    class SchemeState(
        val localAuthorityId: String,
        val selectedFoodWasteSchemeId: String?,
        val schemesNames: List<String>
    ) {
        enum class Status {
            Selecting,
            Idle,
            Failed,
            Saving
        }

        /**
         * Each state object starts Idle; the SetStatus objects change this field in place on the
         * current value.
         */
        var state: Status = Status.Idle
    }

    val stateHolder: Lazy<MutableLiveData<SchemeState>> = lazy {
        MutableLiveData<SchemeState>(
            SchemeState(
                localAuthorityName,
                selectedFoodWasteSchemeId,
                schemeNames
            )
        )
    }

    /**
     * Reading stateHolder.value here forces the lazy during construction, so state and
     * stateHolder.value are always the same LiveData instance.
     */
    val state: MutableLiveData<SchemeState> = stateHolder.value
}
