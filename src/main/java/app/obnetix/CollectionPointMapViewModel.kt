/*
 * Holds the LiveData state for a collection point map and fills it from the location, auth and
 * repository sources. setListenersAndLoadMap is the entry point: it posts the last known location,
 * or DEFAULT_LOCATION, as userLocation and searches around it. It also keeps userProducts in step
 * with the signed-in user's returns. Each search fetches nearby points, pairs each with the user's
 * matching products, and posts markers plus an optional snackbar message. Markers read
 * userProducts when they are built, so a search that finishes before the returns list arrives
 * gives markers with no products.
 */
package app.obnetix

import analytics.firebase.TrackableScreen
import analytics.firebase.Tracker
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.obnetix.map.CollectionPointMapMarker
import app.firestore.AuthRepository
import app.firestore.ObneTixRepository
import app.firestore.HorizonRepository
import app.main.UserLocationManager
import com.google.maps.android.compose.CameraPositionState as MapState
import app.recycling.MaterialAcceptance
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.allatia.horizon.model.product.UserProduct
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.launch
import logging.CrashLogger

class CollectionPointMapViewModel(
    analyticsProvider: Tracker,
    private val authRepository: AuthRepository,
    private val horizonRepository: HorizonRepository,
    private val obneTixRepository: ObneTixRepository,
    private val locationManager: UserLocationManager
) : ViewModel(), TrackableScreen {
    override val screenName: String = analyticsCategory
    override val tracker: Tracker = analyticsProvider

    /**
     * Starts the camera at DEFAULT_LOCATION with zoom 15 and no tilt or bearing; OnLocationFetched
     * keeps these values when it moves the position.
     */
    val mapState = MutableLiveData<MapState>(MapState(position = CameraPosition(DEFAULT_LOCATION, 15f, 0f, 0f)))
    val userLocation = MutableLiveData<LatLng?>()
    val locationPermissionsGranted = MutableLiveData<Boolean>()
    val mapLoaded = MutableLiveData<Boolean>()
    val permissionState = MutableLiveData<MapPermissionState>()
    val snackbarMessage = MutableLiveData<SearchResultMessage?>()
    val searchResults = MutableLiveData<List<CollectionPointMapMarker>?>()

    var userProducts: List<UserProduct> = emptyList()

    val searchCache = MaterialAcceptance()

    override fun <E> trackEvent(event: E, params: Map<String, String>?) where E: Enum<E> {
        trackEnumWithParams(event = event, params = params)
    }

    fun setListenersAndLoadMap() {
        // Runs once the location permission is granted, which enables "search this area".
        locationPermissionsGranted.postValue(true)
        viewModelScope.launch {
            // With no last location, the search centres on DEFAULT_LOCATION and the missing
            // location is tracked as an event.
            val userLocation = locationManager.getLastUserLocation()
                ?: DEFAULT_LOCATION.also {
                    trackEvent(CollectionPointEvent.NO_LOCATION_WITH_ACCEPTED_PERMS, null)
                }
            // The qualified name is needed because the local val shadows the LiveData property.
            this@CollectionPointMapViewModel.userLocation.postValue(userLocation)
            viewModelScope.launch {
                userLocation.refreshObneTix(700.0)
            }
        }
        viewModelScope.launch {
            // flatMapLatest cancels the previous user's returns flow when the user changes.
            // collectLatest drops unfinished handling when a new list arrives.
            authRepository.authChanges().flatMapLatest { user ->
                horizonRepository.observeUserReturns(user)
            }.collectLatest {
                // A null list returns early and keeps the previous products.
                userProducts = it ?: return@collectLatest
            }
        }
    }

    /**
     * Moves the map to a location that the user's device reported.
     */
    fun onLocationFetched(location: LatLng?) {
        // A null location is ignored, so the camera stays where it was.
        location?.let { OnLocationFetched(this)(it) }
    }

    fun clearSearchResults() {
        // Uses value rather than postValue, so this must be called on the main thread.
        searchResults.value = null
    }

    fun loadObneTixAroundMapCenter(target: LatLng) {
        trackEvent(CollectionPointEvent.DID_TAP_SEARCH, null)
        viewModelScope.launch { target.refreshObneTix(700.0) }
    }

    private suspend fun LatLng.refreshObneTix(range: Double) {
        // On failure the exception is logged and nothing is posted, so the previous markers and
        // snackbar message stay.
        val obneTix = try {
            obneTixRepository.getCollectionPointsAround(this, range)
        } catch (e: Exception) {
            CrashLogger.logException(e)
            return
        }
        // Each marker carries the pending returns with packaging that its point accepts.
        searchResults.postValue(obneTix.map { collectionPoint ->
            CollectionPointMapMarker(collectionPoint, userProducts.filter { product ->
                product.packagingToReturn().any { collectionPoint.scheme?.isMaterialAcccepted(it.resolvedMaterial) == true }
            })
        })
        // For example, 0 points gives NO_SEARCH_RESULTS, 101 gives TOO_MANY_SEARCH_RESULTS, and
        // exactly 100 clears the message to null.
        snackbarMessage.postValue(
            when {
                obneTix.isEmpty() -> SearchResultMessage.NO_SEARCH_RESULTS
                obneTix.size > MAX_SEARCH_RESULTS -> SearchResultMessage.TOO_MANY_SEARCH_RESULTS
                else -> null
            }
        )
    }

    enum class MapPermissionState {
        PERMISSIONS_ACCEPTED,
        PERMISSIONS_REJECTED,
        INITIAL,
        CANNOT_RENDER
    }

    companion object {
        private const val analyticsCategory = "collection_points"
        /** Above this many points the snackbar asks the user to zoom in. */
        private const val MAX_SEARCH_RESULTS = 100
        /**
         * Used both as the initial camera target and as the search centre when no user location is
         * known.
         */
        val DEFAULT_LOCATION = LatLng(51.5215, -0.1042)
    }

}
