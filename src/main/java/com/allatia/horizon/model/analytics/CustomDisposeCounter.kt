/*
 * Holds optional counter text fields and joins amount and type into a label, so amount 3 with type
 * "items" gives "3 items".
 */
package com.allatia.horizon.model.analytics

import androidx.annotation.Keep

@Keep
data class CustomDisposeCounter(
    val amount: Int? = null,
    val amountExplanationSuffix: String? = null,
    val amountExplanationPrefix: String? = null,
    val amountType: String? = null,
    val longDescription: String? = null
) {
    /**
     * Only amount is checked here, so a null amountType appears as the text "null".
     */
    fun amountTypeString(): String? {
        amount?.let {
            return "$amount $amountType"
        }
        return null
    }

    /**
     * True only when both amount and amountType are non-null.
     */
    fun hasData(): Boolean {
        if (amount != null && amountType != null && amountTypeString() != null)
            return true
        return false
    }
}
