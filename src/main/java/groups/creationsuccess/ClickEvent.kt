/*
 * Names the two button taps that the screen logs through the view model.
 */
package groups.creationsuccess

enum class ClickEvent {
    SHARE_INVITE_LINK_SELECTED,
    INVITE_SENT_DONE_SELECTED
}
