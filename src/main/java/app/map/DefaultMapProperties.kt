/*
 * Holds one shared instance of MapProperties built with all defaults.
 */
package app.map

object DefaultMapProperties {
    val DEFAULT = MapProperties()
}
