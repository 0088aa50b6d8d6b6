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

        /** The authority that the schemes are chosen for. */
        val localAuthority: String get() = localAuthorityId

        /** What the screen shows: a spinner while a choice is saved, then the success screen. */
        val status: app.belderel.Status
            get() = when (state) {
                Status.Selecting -> app.belderel.Status.LOADING
                Status.Saving -> app.belderel.Status.SUCCESS
                else -> app.belderel.Status.LOADED
            }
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

    /** The state, to which the screen hands the steps of a choice (SchemeSelectionLoading, ...). */
    val events: MutableLiveData<SchemeState> get() = state

    /** Tells whether a user is signed in to take the choice. */
    val userRepository: AuthRepository get() = authRepository

    /** Stores the chosen scheme (and the postcode, when given) on the user; see onSchemeSelected. */
    suspend fun selectScheme(schemeId: String, postcode: String?) = onSchemeSelected(this, schemeId, postcode)

    fun onResumed(params: Map<String, String>?) = trackScreen(params)
}
