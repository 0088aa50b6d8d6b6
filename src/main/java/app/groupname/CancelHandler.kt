/*
 * Back-navigation callback that reports GroupNameEvent.Cancelled to the screen's event callback.
 */
package app.groupname

class CancelHandler(
    private val onEvent: (GroupNameEvent) -> Unit
) : () -> Unit {

    override fun invoke() = onEvent(GroupNameEvent.Cancelled)
}
