/*
 * Lists the kinds a StoryComponent can be; unknown is its default type.
 */
package com.allatia.horizon.model.content

enum class StoryType {
    title,
    subtitle,
    caption,
    paragraph,
    image,
    question,
    unknown
}
