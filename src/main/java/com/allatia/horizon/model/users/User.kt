/*
 * Holds one user's profile as an immutable value, including location, authority and scheme
 * identifiers, counters, display details, the device, and lists of viewed or scanned item
 * identifiers.
 */
package com.allatia.horizon.model.users

import androidx.annotation.Keep
import com.allatia.horizon.model.devices.Device

@Keep
data class User(
    val id: String = "",
    val coins: Int = 0,
    val contributions: Int = 0,
    val latitude: Float = 0.0f,
    val longitude: Float = 0.0f,
    val postcode: String = "",
    val regionCode: String = "",
    val localAuthorityId: String? = null,
    val customLocalAuthorityId: String? = null,
    val schemeId: String? = null,
    val selneRexId: String? = null,
    val foodWasteSchemeId: String? = null,
    val displayName: String = "",
    val userIconString: String = "",
    val customSchemeEnabled: Boolean = false,
    val device: Device? = null,
    val articlesRead: List<String> = emptyList(),
    val storiesViewed: List<String> = emptyList(),
    val pushNotificationToken: String? = null,
    val collectionPointIdScans: List<String> = emptyList()
)
