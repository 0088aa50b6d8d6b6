/*
 * Turns the toggled return items into a list of products, each carrying its selected packaging as
 * collection-point disposals, and sends it with TapReturn to navigation.
 */
package returns

import com.allatia.horizon.model.packaging.DisposedPackaging
import com.allatia.horizon.model.packaging.PackagingAction
import com.allatia.horizon.model.product.UserProduct

/**
 * Collects the selected packaging per product and navigates on with the products to return.
 */
class SubmitReturnsAction(val viewModel: ReturnsListViewModel, val onNavigate: (ReturnsListEvent) -> Unit) : () -> Unit {
    override fun invoke() {
        viewModel.trackEvent(AnalyticsEvent.DID_TAP_RETURN, null)
        // Distinct products among toggled items, in first-seen order; a null item list gives an
        // empty selection.
        val selection = viewModel.items.value?.filter { it.isToggled }?.map { it.product }?.toSet()?.toList() ?: emptyList()
        val payload = selection.mapNotNull { userProduct ->
            val finalPackaging = viewModel.items.value?.filter { it.isToggled }
                ?.filter { ri -> ri.product == userProduct }
                ?.map { ri -> ri.packaging }
                ?.map {
                        p -> DisposedPackaging(PackagingAction.recycleAtCollectionPoint, p, viewModel.entryPoint)
                }.orEmpty()
            // Example: toggled (A,p1), (A,p2), (B,p3) yield A with two disposals and B with one; a
            // product left with no packaging is dropped.
            if (finalPackaging.isNotEmpty()) userProduct.copy(disposedPackaging = finalPackaging) else null
        }
        onNavigate(ReturnsListEvent.TapReturn(payload))

    }
}
