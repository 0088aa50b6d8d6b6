/*
 * Tracks an ecoscore more-info event, then passes the tapped link string to onSelect as
 * DidTapEcoscoreMoreInfo.
 */
package app.product.sections

class EcoscoreMoreInfoClickHandler(
    private val viewModel: DisposedProductViewModel,
    private val onSelect: (ProductAction) -> Unit,
) : (String) -> Unit {

    override fun invoke(p1: String) {
        viewModel.trackEvent(ProductSelection.ECOSCORE_MORE_INFO_SELECTED)
        onSelect(ProductAction.DidTapEcoscoreMoreInfo(websiteUrl = p1))
    }
}
