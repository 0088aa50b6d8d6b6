/*
 * The exit-button callback reports a Cancel navigation event to the host.
 */
package gallarix

class NavigateBackAction(
    private val navigationEvent: (NavigationEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        navigationEvent(NavigationEvent.Cancel)
    }
}
