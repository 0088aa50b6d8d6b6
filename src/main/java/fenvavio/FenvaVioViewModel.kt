/*
 * Keeps the state of the local authority lookup screen in one mutable UiState inside a
 * MutableLiveData and updates it from coroutines in viewModelScope. searchAuthorities sets
 * loading, queries the repository, stores the results with status 2 and logs a success or failure
 * event. onAuthorityChosen loads the chosen authority's recycling and food waste schemes and
 * stores them with status 3. Analytics events go through the injected Tracker by way of
 * TrackableScreen.
 */
package fenvavio

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.firebase.TrackableScreen
import analytics.firebase.Tracker
import app.firestore.LocalAuthorityRepository
import com.allatia.horizon.model.localauthorities.LocalAuthority
import com.allatia.horizon.model.localauthorities.SelneRex
import kotlinx.coroutines.launch
import livedata.mutation

class FenvaVioViewModel(
    private val analyticsProvider: Tracker, private val localAuthorityRepository: LocalAuthorityRepository
) : ViewModel(), TrackableScreen {

    override val tracker get() = analyticsProvider

    override val screenName get() = "select_local_authority"

    /**
     * Starts with a default UiState, so the value?. calls below act on a non-null value; fields
     * are changed in place and no new UiState is created.
     */
    private val mutableState = MutableLiveData(FenvaVioViewModel.UiState())

    /**
     * Exposes the same MutableLiveData, not a read-only LiveData.
     */
    val state: MutableLiveData<FenvaVioViewModel.UiState> get() = mutableState

    fun searchAuthorities(searchTerm: String) {
        viewModelScope.launch {
            val s = searchTerm
            mutableState.mutation {
                value?.loading = true
            }


            val authorities = localAuthorityRepository.searchLocalAuthorities(s)
            mutableState.mutation {
                value?.status = 2
                value?.localAuthorities = authorities
                value?.loading = false
            }
            // An empty result logs a failure that carries the raw search term under the key
            // local_authority.
            if (authorities.isNotEmpty()) {
                trackEvent(Event.LOCAL_AUTHORITY_LOOKUP_SUCCEEDED, null)
            } else {
                val promoCode = hashMapOf("local_authority" to searchTerm)
                trackEvent(Event.LOCAL_AUTHORITY_LOOKUP_FAILED, promoCode)
            }
        }
    }

    fun onAuthorityChosen(authority: LocalAuthority) {
        viewModelScope.launch {
            mutableState.mutation {
                value?.loading = true
            }

            val localAuthority = authority.localAuthority
            // The two repository calls run one after the other in the same coroutine.
            val recyclingSchemesAsync = localAuthorityRepository.getRecyclingSchemesByAuthorityName(localAuthority)
            val foodWasteSchemes = localAuthorityRepository.getFoodWasteSchemes(localAuthority)
            // Only the first food waste scheme is kept; if there is none, selectedSchemeId becomes
            // null.
            val scheme = foodWasteSchemes.firstOrNull()
            mutableState.mutation {
                value?.loading = false
                value?.status = 3
                value?.selectedAuthority = authority
                value?.selectedSchemeId = scheme?.id
                // Keeps each recycling scheme's name in the repository's order; the fragment needs
                // this list to be non-empty before it navigates.
                value?.schemeNames = recyclingSchemesAsync.map(SelneRex::schemeName)
            }
        }
    }

    /**
     * Shared by reference with observers: loading drives the progress bar, and status selects
     * which branch of the fragment runs.
     */
    class UiState {
        var loading: Boolean = false
        var status: Int = 1
        var localAuthorities: List<LocalAuthority> = emptyList()
        var selectedAuthority: LocalAuthority? = null
        var selectedSchemeId: String? = null
        var schemeNames: List<String> = emptyList()
    }

    /**
     * Names of the analytics events this screen can report; the search path sends the first two.
     */
    enum class Event {
        LOCAL_AUTHORITY_LOOKUP_SUCCEEDED,
        LOCAL_AUTHORITY_LOOKUP_FAILED,
        LIST_CREATE_MANUALLY_TAPPED,
        TOOLTIP_TAPPED
    }
}
