/*
 * Link shape: title and url are non-null, while subtitle and image are nullable.
 */
package com.allatia.horizon.model.content

interface Linkable {
    val title: String

    val subtitle: String?

    val url: String

    val headerImageURL: String?
}
