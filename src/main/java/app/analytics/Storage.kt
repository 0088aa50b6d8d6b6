/*
 * Holds a mutable map of named values together with a lock object.
 */
package app.analytics

class Storage {

    val lock = Any()

    val values = mutableMapOf<String, Any?>()
}
