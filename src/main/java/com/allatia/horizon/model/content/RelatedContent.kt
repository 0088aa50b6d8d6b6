/*
 * Groups related articles, stories and article collections as ContentDisplayable summaries, each
 * list defaulting to empty.
 */
package com.allatia.horizon.model.content

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class RelatedContent(
    val articles: List<ContentDisplayable> = emptyList(),
    val stories: List<ContentDisplayable> = emptyList(),
    val articleCollections: List<ContentDisplayable> = emptyList()
) : Serializable
