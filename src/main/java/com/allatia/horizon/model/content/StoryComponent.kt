/*
 * One typed piece of a scene; text and url may be null, though both default to empty strings.
 */
package com.allatia.horizon.model.content

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class StoryComponent(
    val type: StoryType = StoryType.unknown,
    val text: String? = "",
    val url: String? = ""
) : Serializable
