/*
 * Handles a label tap by recording a label-selected tracking event, then passing a DidTapLabel
 * event with that label to the navigation callback.
 */
package productdetail

import com.allatia.horizon.model.labels.Label

class LabelClickHandler(
    private val viewModel: ProductDetailViewModel,
    private val onNavigate: (PackagingEvent) -> Unit
) : (Label) -> Unit {
    override fun invoke(label: Label) {
        viewModel.trackEvent(ProductSectionEvent.LABEL_SELECTED, null)
        onNavigate(PackagingEvent.DidTapLabel(label = label))
    }
}
