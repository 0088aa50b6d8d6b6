/*
 * Keys passed to logEvent when an address is added or help is tapped.
 */
package app.groups.addmembers

enum class AddMembersEventType {
    EMAIL_ADDRESS_ADDED,
    NEXT_SELECTED,
    HELP_SELECTED,
}
