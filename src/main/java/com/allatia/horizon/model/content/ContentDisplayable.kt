/*
 * Summarises a content item for display; published defaults to null, so the date may be absent.
 */
package com.allatia.horizon.model.content

import androidx.annotation.Keep
import java.io.Serializable
import java.util.Date

@Keep
data class ContentDisplayable(
    val id: String = "",
    val title: String = "",
    val subtitle: String = "",
    val headerImageURL: String = "",
    val published: Date? = null
): Serializable
