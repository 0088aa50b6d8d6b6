/*
 * Article as mapped from Firestore; @DocumentId fills id from the document ID, and the defaults
 * give the no-argument constructor that mapping needs.
 */
package com.allatia.horizon.model.content

import androidx.annotation.Keep
import com.google.firebase.firestore.DocumentId
import java.io.Serializable
import java.util.Date

@Keep
data class Article(
    @DocumentId
    val id: String = "",
    val title: String = "",
    val subtitle: String = "",
    val published: Date = Date(),
    val collections: List<String> = emptyList(),
    val sources: List<Link> = emptyList(),
    val headerImageURL: String = "",
    val components: List<StoryComponent> = emptyList()
) : Serializable {
    /**
     * Builds a summary without passing published, so the summary's date stays null.
     */
    fun toContentDisplayable(): ContentDisplayable {
        return ContentDisplayable(id, title, subtitle, headerImageURL)
    }
}
