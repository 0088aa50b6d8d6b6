/*
 * Immutable, serializable record of one local authority's recycling contact and display details,
 * with a default on every parameter so it can be built without arguments, plus a fixed sample
 * value.
 */
package com.allatia.horizon.model.localauthorities

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class LocalAuthority(
    val collectionAvailable: Boolean = false,
    val localAuthority: String = "",
    val headerImageURL: String? = null,
    val numberOfMembers: Int? = null,
    val recyclingWebpageUrl: String? = null,
    val phoneNumber: String? = null,
    val recyclingCentreWebpageUrl: String? = null,
    val recyclingCentreMoreInfo: String? = null,
) : Serializable {
    companion object {
        /**
         * The four fields not passed, from the recycling webpage to the centre info, stay null by
         * default.
         */
        fun testValues(): LocalAuthority {
            return LocalAuthority(
                collectionAvailable = false,
                localAuthority = "Dacorum Borough Council",
                headerImageURL = "https://images.example/LocalAuthorities/lambeth-town-hall.jpeg",
                numberOfMembers = 3224
            )
        }
    }
}
