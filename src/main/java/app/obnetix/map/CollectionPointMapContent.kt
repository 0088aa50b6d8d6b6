package app.obnetix.map

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import app.obnetix.CollectionPointMapViewModel
import callback.CallbackDispatcher
import camera.control.DelegatingCallback
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.MapEffect
import com.google.maps.android.compose.MapsComposeExperimentalApi

/**
 * The map's markers: the collection points found by the search, clustered and drawn by
 * CollectionPointClusterRenderer. A marker tap shows its info window; a tap on that opens the point.
 */
@OptIn(MapsComposeExperimentalApi::class)
@Composable
internal fun CollectionPointMapContent(
    cameraPositionState: CameraPositionState,
    searchResult: List<CollectionPointMapMarker>?,
    onNavigationEvent: (MapEvent) -> Unit,
    viewModel: CollectionPointMapViewModel,
) {
    val context = LocalContext.current
    MapEffect(searchResult) { map ->
        // A new search replaces the markers of the last one.
        map.clear()
        val clusterManager = ClusterManager<CollectionPointMapMarker>(context, map)
        clusterManager.renderer = CollectionPointClusterRenderer(context, map, clusterManager)
        clusterManager.addItems(searchResult.orEmpty())
        clusterManager.cluster()
        map.setOnCameraIdleListener(clusterManager)
        map.setOnMarkerClickListener(CallbackDispatcher(0, viewModel))
        map.setOnInfoWindowClickListener(DelegatingCallback(0, onNavigationEvent, viewModel))
    }
}
