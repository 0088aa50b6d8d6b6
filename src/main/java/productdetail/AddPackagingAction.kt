package productdetail

/**
 * View: Tracks the add packaging prompt selection and sends the add packaging event.
 */
internal class AddPackagingAction(
    private val viewModel: ProductDetailViewModel,
    private val onActionDo: (PackagingEvent) -> Unit
) {
    fun Invoke() {
        viewModel.trackEvent(ProductSectionEvent.ADD_PACKAGING_SELECTED_FROM_PROMPT, null)
        // The event carries the view model's user product as it is at the moment of the tap.
        val mEvent = PackagingEvent.DidTapAddPackaging(viewModel.userProduct)
        onActionDo.invoke(mEvent)
    }
}
