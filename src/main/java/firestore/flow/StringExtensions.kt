/*
 * Converts between camel case and spaced words. For example, "camelCaseText" splits into "Camel
 * Case Text", and decapitalizeWords turns " Camel case text " into "camelCaseText".
 */
package firestore.flow

internal fun String.splitCamelCase() = this
    .split("(?<=\\p{Ll})(?=\\p{Lu})".toRegex()) // regex string to split camel-case string
    .joinToString(" ") { word -> word.replaceFirstChar { it.titlecase() } } // capitalize word and reconstruct string

internal fun String.decapitalizeWords(): String {
    var output = this

    if (Regex("\\s+").containsMatchIn(output)) {
        output = output.trim().split(Regex("\\s+")).map { word ->
            word.replaceFirstChar { it.titlecase() }
        }.joinToString("")
    }

    // An empty string skips this step and is returned as it is.
    if (output.isNotEmpty() && !output[0].isLowerCase()) {
        output = output.substring(0, 1).lowercase() + output.substring(1)
    }

    return output
}
