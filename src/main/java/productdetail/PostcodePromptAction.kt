package productdetail

/**
 * View: Tracks the postcode prompt selection and sends the resulting event.
 */
internal class PostcodePromptAction(
    private val viewModel: ProductDetailViewModel,
    private val onActionDo: (PackagingEvent) -> Unit
) {
    fun Invoke() {
        // The selection is tracked before the back event reaches the caller.
        viewModel.trackEvent(ProductSectionEvent.ADD_POSTCODE_SELECTED_FROM_PROMPT, null)
        onActionDo.invoke(PackagingEvent.DidTapBack)
    }
}
