/*
 * Holds a story's metadata and its scenes as a serializable value, and can reduce it to a
 * ContentDisplayable summary.
 */
package com.allatia.horizon.model.content

import androidx.annotation.Keep
import java.io.Serializable
import java.util.Date

@Keep
data class Story(
    val id: String = "",
    val title: String = "",
    val subtitle: String = "",
    val published: Date = Date(),
    val keywords: List<String> = emptyList(),
    val headerImageURL: String = "",
    val scenes: List<StoryScene> = emptyList()
) : Serializable {
    fun toContentDisplayable(): ContentDisplayable {
        // Keywords and scenes are left out of the summary.
        return ContentDisplayable(id, title, subtitle, headerImageURL, published)
    }
}
