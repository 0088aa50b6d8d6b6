package app.obnetix.map

import androidx.compose.runtime.Composable
import app.obnetix.CollectionPointEvent
import app.obnetix.CollectionPointMapViewModel
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.rememberMarkerState

/**
 * The map's markers: one a collection point found by the search; a tap opens that point.
 */
@Composable
internal fun CollectionPointMapContent(
    cameraPositionState: CameraPositionState,
    searchResult: List<CollectionPointMapMarker>?,
    onNavigationEvent: (MapEvent) -> Unit,
    viewModel: CollectionPointMapViewModel,
) {
    searchResult?.forEach { marker ->
        Marker(
            state = rememberMarkerState(key = marker.collectionPoint.id, position = marker.position),
            title = marker.title,
            onClick = {
                viewModel.trackEvent(CollectionPointEvent.DID_SHOW_COLLECTION_POINT_SUMMARY, null)
                marker.collectionPoint.id?.let { onNavigationEvent(MapEvent.DidTapCollectionPointMarker(it)) }
                false
            }
        )
    }
}
