/*
 * Binds one packaging action to a callback, giving a no-argument function that calls onAction with
 * that action.
 */
package productdetail

import com.allatia.horizon.model.packaging.PackagingAction

class PackagingActionInvoker(
    private val onAction: (action: PackagingAction) -> Unit,
    private val action: PackagingAction
) : () -> Unit {
    override fun invoke() {
        onAction(action)
    }
}
