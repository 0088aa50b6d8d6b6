/*
 * Wraps one product so that invoking it sends a DidTapUserProduct event with that product's id to
 * the click callback.
 */
package app.profile.viewmodel

import com.allatia.horizon.model.product.UserProduct

internal class ProductClickHandler(
    private val onClick: (ProfileEvent) -> Unit,
    private val product: UserProduct
) :
    Function0<Unit> {
    override fun invoke() {
        onClick.invoke(ProfileEvent.DidTapUserProduct(product.id))
    }

}
