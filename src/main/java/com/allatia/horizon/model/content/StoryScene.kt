/*
 * Groups a scene's story components in list order, with none by default.
 */
package com.allatia.horizon.model.content

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class StoryScene(
    val components: List<StoryComponent> = emptyList()
) : Serializable
