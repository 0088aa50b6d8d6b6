/*
 * Pairs a user product with its click handler; invoking it in composition draws the item through
 * showProductItem.
 */
package app.profile.viewmodel

import androidx.compose.runtime.Composable
import com.allatia.horizon.model.product.UserProduct

class UserProductItem(val product: UserProduct, val onClick: () -> Unit) {

    @Composable
    operator fun invoke() {
        showProductItem(
            product = product,
            onClick = onClick
        )
    }

}
