/*
 * Reads the device's last known location through the fused location client and converts it to a
 * maps LatLng.
 */
package app.main

import android.app.Application
import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.tasks.await

class UserLocationManager(private val context: Application) {
    suspend fun getLastUserLocation(): LatLng? {
        val locationClient = LocationServices.getFusedLocationProviderClient(context)
        // API call that reads the last known location
        val lastLocation = locationClient.lastLocation
        // await suspends until the task ends and rethrows its failure; a null result, when no
        // location is known, yields null.
        return (lastLocation.await() as Location?)?.let { location ->
            LatLng(location.latitude, location.longitude)
        }
    }
}
