/*
 * Validation errors shown in the screen's snackbar, each carrying its display message.
 */
package app.groupname

enum class GroupNameError(val message: String) {
    GROUP_NAME_INVALID("The group name is invalid")
}
