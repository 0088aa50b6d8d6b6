/*
 * Source link implementing Linkable; its nullable subtitle and image default to empty strings, not
 * null.
 */
package com.allatia.horizon.model.content

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class Link(
    override val title: String = "",
    override val subtitle: String? = "",
    override val url: String = "",
    override val headerImageURL: String? = ""
) : Serializable, Linkable
