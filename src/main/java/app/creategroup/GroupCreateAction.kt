/*
 * Actions the group intro screen logs when the user exits or continues.
 */
package app.creategroup

enum class GroupCreateAction {
    CREATE_GROUP_SELECTED,
    CREATE_GROUP_CLOSED
}
