/*
 * A composable that shows ActionText for the given packaging action and draws nothing when the
 * action is null.
 */
package productdetail

import androidx.compose.runtime.Composable
import com.allatia.horizon.model.packaging.PackagingAction

class PackagingActionOverlay(
    private val action: PackagingAction?
): @Composable () -> Unit {
    @Composable
    override operator fun invoke() {
        action?.let { ActionText(it) }
    }
}
