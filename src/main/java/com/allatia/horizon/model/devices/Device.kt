package com.allatia.horizon.model.devices

import androidx.annotation.Keep
import java.util.Date

/**
 * Capture some details about the person's device
 */
@Keep
data class Device (
    val lastUsed: Date = Date(),
    val os: String = "",
    val model: String = "",
    val systemVersion: String = "",
    val appVersion: String = ""
) {
    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it.
     */
    var documentId: String? = null
}
