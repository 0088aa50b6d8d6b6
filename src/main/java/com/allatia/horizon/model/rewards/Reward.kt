/*
 * Holds one reward offer from an organisation, with an optional Firebase Timestamp expiry and a
 * coin count that defaults to 0.
 */
package com.allatia.horizon.model.rewards

import androidx.annotation.Keep
import com.google.firebase.Timestamp

@Keep
data class Reward(
    val organisationId: String? = null,
    val organisationName: String? = null,
    val organisationURL: String? = null,
    val imageURLString: String = "",
    val title: String = "",
    val offer: String = "",
    val expiry: Timestamp? = null,
    val description: String? = null,
    val coins: Int = 0
)
