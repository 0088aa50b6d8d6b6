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
                    value?.position?.zoom ?: 15f,
                    value?.position?.tilt ?: 0f,
                    value?.position?.bearing ?: 0f
                )
                // An attached map's camera moves at once. Without a map, the state keeps the
                // position for the map that attaches next.
                mapState.position = newPosition
            }
        }
    }
}
