/*
 * Starts label editing. It records the edit-labels tracking event, then navigates with a
 * DidTapEditLabels event holding the current label titles, the view model's product and the user
 * product from the latest state.
 */
package productdetail

class LabelsEditAction(
    private val viewModel: ProductDetailViewModel,
    private val onNavigate: (PackagingEvent) -> Unit
) : () -> Unit {
    override fun invoke() {
        viewModel.trackEvent(ProductSectionEvent.EDIT_LABELS_SELECTED, null)
        val currentState = viewModel.stateData.value
        // A missing state or product gives an empty title list rather than null.
        val labels = currentState?.product?.labels?.map { it.title }.orEmpty()
        val userProduct = viewModel.stateData.value?.userProduct
        onNavigate(
            PackagingEvent.DidTapEditLabels(
                existingLabelTitles = labels,
                product = viewModel.product,
                userProduct = userProduct
            )
        )
    }
}
