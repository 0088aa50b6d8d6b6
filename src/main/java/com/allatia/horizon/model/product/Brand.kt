/*
 * Plain brand record; because every field has a default, Kotlin also gives it a no-argument
 * constructor.
 */
package com.allatia.horizon.model.product

import androidx.annotation.Keep

@Keep
data class Brand(
        val id: String = "",
        val title: String? = null,
        val description: String? = null,
        val organisationId: String? = null,
        val aliases: List<String> = emptyList())
