/*
 * Builds a 20-character ID by drawing each character independently from 62 letters and digits with
 * kotlin.random.Random.
 */
package app.main

import kotlin.random.Random

object AutoIdGenerator {
    private const val alphabet: String =
        "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"

    fun generateAutoId(): String {
        var id = ""

        for (i in 0 until 20) {
            id += alphabet[Random.nextInt(alphabet.length)]
        }

        require(id.length == 20) { "Invalid auto ID: $id" }
        return id
    }
}
