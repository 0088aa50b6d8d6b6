/*
 * Carries a challenge's id, title and link as one Serializable value.
 */
package com.allatia.horizon.model.challenges

import java.io.Serializable

data class ChallengeAPIResponse(
    val challengeId: String,
    val title: String,
    val dynamicLink: String
): Serializable
