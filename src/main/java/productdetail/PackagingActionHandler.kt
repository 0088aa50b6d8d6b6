/*
 * Turns each packaging action into a DisposePackagingAction, bound to the packaging given at
 * construction, and hands it to the mutation helper on the view model's state LiveData.
 */
package productdetail

import com.allatia.horizon.model.packaging.Packaging
import com.allatia.horizon.model.packaging.PackagingAction
import livedata.mutation

class PackagingActionHandler(
    private val viewModel: ProductDetailViewModel,
    private val packaging: Packaging
) : (PackagingAction) -> Unit {
    override fun invoke(action: PackagingAction) {
        viewModel.stateLiveData.mutation(DisposePackagingAction(action, viewModel, packaging))
    }
}
