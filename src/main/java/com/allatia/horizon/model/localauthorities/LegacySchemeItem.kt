/*
 * An immutable, Serializable item with title, description, image URL and acceptance flag.
 */
package com.allatia.horizon.model.localauthorities

import java.io.Serializable

data class LegacySchemeItem(
    val title: String,
    val description: String,
    val imageUrl: String,
    val isAccepted: Boolean
): Serializable
