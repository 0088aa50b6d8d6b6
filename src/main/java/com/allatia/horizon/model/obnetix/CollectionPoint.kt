/*
 * Holds one collection point's address, coordinates, organisation and scheme details, and can
 * measure how far the point is from the user. Every constructor parameter has a default, so
 * Firestore can build instances with no arguments. The distance method takes the manager's last
 * user location and computes a spherical distance to the stored latitude and longitude.
 */
package com.allatia.horizon.model.obnetix

import androidx.annotation.Keep
import app.main.UserLocationManager
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.Timestamp
import com.google.firebase.firestore.Exclude
import com.google.maps.android.SphericalUtil
import com.allatia.horizon.model.localauthorities.LegacySelneRex
import kotlin.math.roundToLong

@Keep
data class CollectionPoint(
    var id: String? = null,
    val name: String = "",
    val addressFirstLine: String? = null,
    val addressSecondLine: String? = null,
    val town: String? = null,
    val city: String? = null,
    val county: String? = null,
    val country: String? = null,
    val postcode: String? = null,
    val geohash: String = "",
    val longitude: Float = 0f,
    val latitude: Float = 0f,
    @JvmField val isPrivate: Boolean? = null,
    val organisationId: String? = null,
    val organisationLogoURL: String? = null,
    val organisationName: String? = null,
    val formattedAddress: String? = null,
    val googlePlaceId: String? = null,
    val scheme: LegacySelneRex? = null,
    val lastUpdated: Timestamp? = null,
    val manuallyUpdated: Timestamp? = null,
    val localAuthority: String? = null,
    val bookAppointmentURL: String? = null,
    val openingTimes: List<String>? = null,
    val groupIds: List<String>? = null
) {

    // Distance from the user's location to this point, rounded; null when the user's location is unknown.
    @Exclude
    suspend fun distanceFromUser(locationManager: UserLocationManager): Long? {
        // Float coordinates are widened to Double first. computeDistanceBetween returns metres, so
        // 1234.5 becomes 1235, because roundToLong rounds halves upward.
        return locationManager.getLastUserLocation()?.let { userLocation ->
            SphericalUtil.computeDistanceBetween(
                userLocation,
                LatLng(
                    latitude.toDouble(),
                    longitude.toDouble()
                )
            ).roundToLong()
        }
    }
}
