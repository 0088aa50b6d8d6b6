package app.map

import androidx.lifecycle.MutableLiveData
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition

/**
 * The map's camera state: the attached map's own camera once a map is attached, else the
 * position held in positionLiveData. Written for the map screen in place of maps-compose's
 * CameraPositionState.
 */
class MapState(position: CameraPosition) {
    val lock = Any()
    var googleMap: GoogleMap? = null
    val positionLiveData = MutableLiveData(position)

    fun cameraPosition(): CameraPosition? = googleMap?.cameraPosition ?: positionLiveData.value
}
