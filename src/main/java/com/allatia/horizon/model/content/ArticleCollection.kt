/*
 * Describes an article collection; all fields default to empty strings, giving a no-argument
 * constructor.
 */
package com.allatia.horizon.model.content

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ArticleCollection(
    val title: String = "",
    val headerImageURL: String = "",
    val subtitle: String = "",
    val description: String = ""
) : Serializable
