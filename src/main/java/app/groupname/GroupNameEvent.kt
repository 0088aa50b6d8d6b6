/*
 * Outcomes reported to the screen's caller: a finished non-blank group name, or cancellation.
 */
package app.groupname

sealed class GroupNameEvent {
    data class DidFinish(val groupName: String) : GroupNameEvent()
    object Cancelled : GroupNameEvent()
}
