/*
 * Holds the local authority summary screen's state in LiveData fields and keeps Firestore
 * listeners feeding them. loadLocalAuthority follows a user through a collector that is handed
 * this view model. setupAuthorityListeners cancels every job it launched before and starts a new
 * set in viewModelScope. For a standard authority that set covers the authority, dispose counters,
 * recycling scheme and food waste scheme; for a custom one it covers the custom authority and its
 * scheme. Analytics events are passed on through trackEvent.
 */
package app.localauthority.summary

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.firebase.TrackableScreen
import analytics.firebase.Tracker
import app.firestore.AuthRepository
import app.firestore.CustomLocalAuthorityRepository
import app.firestore.FoodWasteSchemeMapper
import app.firestore.HorizonRepository
import app.firestore.LocalAuthorityRepository
import app.firestore.SelneRexMapper
import com.allatia.horizon.model.analytics.DisposeCounters
import com.allatia.horizon.model.localauthorities.CustomLocalAuthority
import com.allatia.horizon.model.localauthorities.FoodWasteScheme
import com.allatia.horizon.model.localauthorities.LocalAuthority
import com.allatia.horizon.model.localauthorities.SelneRex
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.firestore.documentFlow

class LocalAuthoritySummaryViewModel(
    private val analyticsProvider: Tracker,
    private val authRepository: AuthRepository,
    val horizonRepository: HorizonRepository,
    val localAuthorityRepository: LocalAuthorityRepository,
    val customLocalAuthorityRepository: CustomLocalAuthorityRepository,
    val isCustom: Boolean,
) : ViewModel(), TrackableScreen {
    override val screenName = "local_authority_summary"
    override val tracker: Tracker
        get() = analyticsProvider

    val isLoading = MutableLiveData<Boolean>()
    val isUpdating = MutableLiveData<Boolean>()
    val uiState = MutableLiveData<LocalAuthorityError?>()
    val customLocalAuthority = MutableLiveData<CustomLocalAuthority>()
    val localAuthority = MutableLiveData<LocalAuthority?>()
    val disposeCounters = MutableLiveData<DisposeCounters?>()
    /**
     * When no scheme id is given, this receives an empty SelneRex() rather than no value at all.
     */
    val selneRex = MutableLiveData<SelneRex>()
    val foodWasteScheme = MutableLiveData<FoodWasteScheme>()

    /**
     * Every job launched by setupAuthorityListeners. Each call cancels all of them first, so the
     * previous authority's listeners stop posting into the shared LiveData. Jobs are never
     * removed, and cancelling an already cancelled job does nothing.
     */
    private val jobs = mutableListOf<Job>()

    /** Where the screen reads the id that its authority is loaded for: the signed-in user's. */
    val repository: AuthRepository get() = authRepository

    /** Follows the user [userId] and shows the local authority that the user has set. */
    suspend fun loadLocalAuthority(userId: String) = LocalAuthorityUserCollector(this, userId).collectUser()

    // Cancels the running listeners and starts new ones for the given local authority.
    fun setupAuthorityListeners(
        localAuthorityId: String,
        selneRexId: String?,
        foodWasteSchemeId: String?,
        isCustom: Boolean,
    ) {
        // Standard authority: four jobs start, one per LiveData source, and each is cancelled on
        // the next call.
        if (!isCustom) {
            for (job in jobs) {
                job.cancel()
            }
            // The collectors receive this view model itself, not a single LiveData, along with the
            // authority id.
            jobs.add(viewModelScope.launch { LocalAuthorityCollector(this@LocalAuthoritySummaryViewModel, localAuthorityId).collectLocalAuthority() })
            jobs.add(viewModelScope.launch { LocalAuthorityDisposeCollector(this@LocalAuthoritySummaryViewModel, localAuthorityId).collectDisposeCounters() })
            // The recycling scheme is read from
            // local-authorities/{localAuthorityId}/recycling-schemes/{selneRexId}, and
            // collectLatest posts each emitted document.
            jobs.add(viewModelScope.launch {
                // With a null scheme id the job ends at once after posting an empty scheme.
                selneRexId?.let { id ->
                    localAuthorityRepository
                        .db
                        .collection("local-authorities")
                        .document(localAuthorityId)
                        .collection("recycling-schemes")
                        .document(id)
                        .documentFlow(SelneRexMapper)
                        .collectLatest { scheme -> selneRex.postValue(scheme) }
                } ?: selneRex.postValue(SelneRex())
            })
            // Food waste schemes sit under local-authorities/{id}/food-waste-schemes; a null id
            // posts an empty foodWasteScheme.
            jobs.add(viewModelScope.launch {
                foodWasteSchemeId?.let { id ->
                    localAuthorityRepository
                        .db
                        .collection("local-authorities")
                        .document(localAuthorityId)
                        .collection("food-waste-schemes")
                        .document(id)
                        .documentFlow(FoodWasteSchemeMapper)
                        .collectLatest { scheme -> foodWasteScheme.postValue(scheme) }
                } ?: foodWasteScheme.postValue(FoodWasteScheme())
            })
        } else {
            // Custom authority: only two jobs start. disposeCounters, localAuthority and
            // foodWasteScheme get no new listener, so they keep whatever was last posted.
            for (job in jobs) {
                job.cancel()
            }
            jobs.add(viewModelScope.launch { CustomLocalAuthorityCollector(this@LocalAuthoritySummaryViewModel, localAuthorityId).collectCustomLocalAuthority() })
            // The scheme id is passed on even when it is null, and the collector handles that
            // case.
            jobs.add(viewModelScope.launch { CustomSelneRexCollector(selneRexId, this@LocalAuthoritySummaryViewModel, localAuthorityId).collectSelneRex() })
        }
    }

    /**
     * Forwards the enum event and its optional params to TrackableScreen's trackEnumWithParams,
     * since ViewModel has no such method.
     */
    override fun <T : Enum<T>> trackEvent(
        event: T,
        params: Map<String, String>?,
    ) {
        super.trackEnumWithParams(event, params)
    }
}

/** The user whose local authority the summary shows is the signed-in one. */
fun AuthRepository.getLocalAuthorityId(): String? = getCurrentUserId()
