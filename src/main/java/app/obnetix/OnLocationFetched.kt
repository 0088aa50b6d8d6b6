package app.obnetix

import livedata.mutation
import logging.CrashLogger
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

class OnLocationFetched(private val viewModel: CollectionPointMapViewModel) : (LatLng) -> Unit {

    /**
     * Update the map state object with a new position
     */
    override fun invoke(location: LatLng) {
        viewModel.mapState.mutation {
            CrashLogger.logIfVerbose("User location manually updated")
            // Does nothing while mapState has no value. Only the target changes; zoom, tilt and
            // bearing carry over, defaulting to 15, 0 and 0.
            value?.let { mapState ->
                val newPosition = CameraPosition(
                    location,
                    value?.cameraPosition()?.zoom ?: 15f,
                    value?.cameraPosition()?.tilt ?: 0f,
                    value?.cameraPosition()?.bearing ?: 0f
                )
                // Under mapState.lock, an attached map's camera moves at once. Without a map, the
                // position goes to positionLiveData instead.
                synchronized(mapState.lock) {
                    mapState.googleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(newPosition))
                        ?: mapState.positionLiveData.setValue(newPosition)
                }
            }
        }
    }
}
