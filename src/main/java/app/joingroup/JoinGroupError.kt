/*
 * Error kinds for joining a group, each carrying its snackbar text.
 */
package app.joingroup

enum class JoinGroupError(val message: String) {

    CANNOT_FIND_GROUP("Cannot find the group, please contact support.")
}
