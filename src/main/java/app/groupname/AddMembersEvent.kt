/*
 * Analytics event that SubmitHandler logs each time the submit button is pressed.
 */
package app.groupname

enum class AddMembersEvent {
    ADD_MEMBERS_SELECTED
}
