/*
 * Turns a dismiss tap into a DidTapDismiss event for the navigation handler.
 */
package productdetail

class BackNavigationCallback(private val onNavigate: (PackagingEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        onNavigate(PackagingEvent.DidTapDismiss)
    }
}
