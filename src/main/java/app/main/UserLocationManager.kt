package app.main

import android.app.Application
import android.location.Location
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.tasks.await
import t8.o_2

class UserLocationManager(private val context: Application) {
    /**
     * Suspends until the read task completes; a failed task is rethrown by await.
     */
    suspend fun getLastUserLocation(): LatLng? {
        val locationClient = r9.a_2(context)
        // API call that reads the last known location
        val lastLocationCall = o_2.builder()
        lastLocationCall.a = bd.b_2(7, locationClient)
        lastLocationCall.d = 2414
        val lastLocation = locationClient.doRead(lastLocationCall.a())
        // When no last location is known the result is null rather than a LatLng.
        return (lastLocation.await() as Location?)?.let { location ->
            LatLng(location.latitude, location.longitude)
        }
    }
}
