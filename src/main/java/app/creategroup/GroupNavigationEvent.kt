/*
 * Outcomes the intro screen hands its caller: the user exited, or the user chose to continue.
 */
package app.creategroup

sealed class GroupNavigationEvent {
    object Closed : GroupNavigationEvent()
    object Selected : GroupNavigationEvent()
}
