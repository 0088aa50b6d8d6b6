/*
 * Holds a short text with tags and a date that defaults to the moment the object is constructed.
 */
package com.allatia.horizon.model.shortmessage

import androidx.annotation.Keep
import java.util.Date

@Keep
data class ShortMessage(
    val text: String = "",
    val tags: List<String> = listOf(),
    val date: Date = Date()
)
