/*
 * Renders one packaging action as an ActionButton that shows as already actioned whenever enabled
 * is false, and passes taps to onAction.
 */
package productdetail

import androidx.compose.runtime.Composable
import com.allatia.horizon.model.packaging.PackagingAction

class PackagingActionComposable(
    private val action: PackagingAction,
    private val enabled: Boolean,
    private val onAction: (PackagingAction) -> Unit,
) : @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        ActionButton(action, actioned = !enabled, onAction = onAction)
    }
}
