/*
 * Declares reading and writing long values under string keys; putLong also returns a Boolean.
 */
package app.prefs

interface LongPreferences {
    fun getLong(key: String): Long
    fun putLong(key: String, value: Long): Boolean
}
