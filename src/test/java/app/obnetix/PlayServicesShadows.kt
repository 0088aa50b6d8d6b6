/*
 * Robolectric shadows that let the map tests run as on a device with Play services: the
 * availability check answers SUCCESS, and the fused location client returns the shared
 * lastLocation. Tests opt in through @Config and set lastLocation before the view model asks for
 * it.
 */
package app.obnetix

import android.content.Context
import android.location.Location
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.lang.reflect.Proxy

/** Test shadow: a device with Play services, whose availability check answers SUCCESS. */
@Implements(GoogleApiAvailability::class)
class ShadowGoogleApiAvailability {
    /**
     * Answers SUCCESS for every context.
     */
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
}

/** Test shadow: that device's fused location client, whose last location is [lastLocation]. */
@Implements(LocationServices::class)
class ShadowLocationServices {
    companion object {
        /**
         * Static and shared by every test that uses the shadow, so each test sets it before use.
         */
        var lastLocation: Location? = null

        @JvmStatic
        @Implementation
        fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FusedLocationProviderClient::class.java)) { _, method, _ ->
                check(method.name == "getLastLocation") { method.name }
                // Tasks.forResult gives a completed successful task; a null lastLocation gives a
                // null result, not a failure.
                Tasks.forResult(lastLocation)
            } as FusedLocationProviderClient
    }
}

/** A location at [latitude], [longitude]. */
fun location(latitude: Double, longitude: Double) = Location("fused").apply {
    // The provider name "fused" is only a label; only the two coordinates are set.
    this.latitude = latitude
    this.longitude = longitude
}
