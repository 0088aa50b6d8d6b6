/*
 * Wraps a click callback so that invoking it does nothing when disabled.
 */
package app.rewards.ui

class ConditionalAction(
    private val enabled: Boolean,
    private val onClick: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (enabled) {
            onClick()
        }
    }
}
