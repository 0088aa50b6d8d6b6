/*
 * Wraps a raw grade string; ecoscore converts it on every read and yields unknown when the grade
 * is null or unmatched.
 */
package com.allatia.horizon.model.product

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class EcoscoreData(val grade: String? = null): Serializable {

    val ecoscore: Ecoscore
        get() = grade?.let {
            runCatching { Ecoscore.valueOf(it) }.getOrNull()
        } ?: Ecoscore.unknown

}
