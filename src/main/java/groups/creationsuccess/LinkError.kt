/*
 * Errors the screen can show, each with the text used for its snackbar.
 */
package groups.creationsuccess

enum class LinkError(val message: String) {
    CANNOT_GET_LINK("Cannot get the dynamic link.")
}
