/*
 * Holds the screen state for creating or editing one recycling scheme of a single custom local
 * authority, and starts both its loading and its saving. On first access of the state, a callable
 * cloud function fetches a default template, and TemplateLoadedHandler puts a new scheme built
 * from it into the state. Saving is a chain of Firestore writes: first the authority document,
 * then the scheme (CustomSchemeSaveHandler), then the user's document (UserSchemeSaveHandler).
 * Each step starts only after the previous one succeeds, and each failure goes to
 * SchemeEditFailureListener with a step-specific number.
 */
package app.selnerex

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import analytics.firebase.Tracker
import analytics.firebase.TrackableScreen

import app.firestore.AuthRepository
import app.firestore.SchemeItemTemplateCallbackParser
import app.firestore.CustomLocalAuthorityRepository
import app.firestore.LocalAuthorityRepository

import app.challenge.ui.SuccessCallback

import com.allatia.horizon.model.localauthorities.CustomLocalAuthority
import com.allatia.horizon.model.localauthorities.CustomSelneRex

class SchemeEditViewModel(
        val analyticsProvider: Tracker,
        val localAuthorityRepository: LocalAuthorityRepository,
        val customLocalAuthorityRepository: CustomLocalAuthorityRepository,
        val authRepository: AuthRepository,
        val initialState: EditMode,
        val customLocalAuthority: CustomLocalAuthority
) : ViewModel(), TrackableScreen {

    enum class EditMode {
        EDIT,
        CREATE
    }

    class SchemeEditState(val state: EditMode, val customLocalAuthority: CustomLocalAuthority) {
        var customScheme: CustomSelneRex? = null
    }

    enum class SchemeEvent {
        CONFIRM_SCHEME_SELECTED,
        EDIT_SELECTED,
        FINISH_EDITING_SELECTED,
        CREATE_SCHEME_TOOLTIP_SHOWN
    }

    override val screenName: String = "scheme_summary"

    /**
     * This is lazy, but the state property below reads it while the object is built, so the
     * template request goes out once, when the view model is created.
     */
    internal val mutableState by lazy {
        val data = MutableLiveData(SchemeEditState(initialState, customLocalAuthority))

        // Fetch the default template so a new scheme can be built from it
        if (initialState in setOf(EditMode.CREATE, EditMode.EDIT)) {
            // The callable result is parsed into a template response, and TemplateLoadedHandler
            // stores a scheme built from its items.
            val functionsClient = localAuthorityRepository.functions
            functionsClient.functions.getHttpsCallable("getDefaultSelneRexTemplate").call(null)
                .continueWith(SchemeItemTemplateCallbackParser(functionsClient))
                .addOnFailureListener(SchemeEditFailureListener(this, 0))
                .addOnSuccessListener(SuccessCallback(4, TemplateLoadedHandler(this)))
        }
        data
    }

    val state: MutableLiveData<SchemeEditState> = mutableState
    val isSaving = MutableLiveData<Boolean>()
    val isTooltipShown = MutableLiveData<Boolean>()

    override val tracker: Tracker
        get() = analyticsProvider

    override fun <E: Enum<E>> logEvent(event: E, params: Map<String, String>?) =
            trackEnumWithParams(event, params)

    fun logScreen(params: Map<String, String>) = trackScreen(params)

    /**
     * It does nothing when no user is signed in or no scheme is in the state yet, for example
     * before the template has arrived, and onComplete then never runs.
     */
    fun saveLocalAuthority(onComplete: () -> Unit) {
        val currentState = state.value
        val newScheme = currentState?.customScheme

        if (authRepository.getCurrentUserId() != null && newScheme != null) {
            val scheme = newScheme

            customLocalAuthorityRepository.db
                .collection("custom-local-authorities")
                .document(customLocalAuthority.id)
                .set(customLocalAuthority)
                .addOnFailureListener(SchemeEditFailureListener(this, 1))
                .addOnSuccessListener(SuccessCallback(5, CustomSchemeSaveHandler(this, scheme, onComplete)))
        }
    }
}
