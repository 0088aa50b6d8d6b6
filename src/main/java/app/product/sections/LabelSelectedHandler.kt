/*
 * Handles a label tap by first tracking a LABEL_SELECTED event on the view model, then forwarding
 * DidTapLabel to onEvent.
 */
package app.product.sections

import com.allatia.horizon.model.labels.Label

class LabelSelectedHandler (
    private val viewModel: DisposedProductViewModel,
    private val onEvent: (ProductAction) -> Unit
) : (Label) -> Unit {

    override fun invoke(label: Label) {
        viewModel.trackEvent(ProductSelection.LABEL_SELECTED, null)
        onEvent(ProductAction.DidTapLabel(label))
    }
}
