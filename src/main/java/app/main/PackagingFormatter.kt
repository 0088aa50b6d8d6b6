/*
 * Formats packagings as comma-separated language:id pairs, defaulting a null language to en.
 */
package app.main

import com.allatia.horizon.model.packaging.Packaging

object PackagingFormatter {
    fun describePackagings(packagings: List<Packaging>): String {
        return packagings.map { "${it.language ?: "en"}:${it.id}" }.joinToString(", ")
    }
}
