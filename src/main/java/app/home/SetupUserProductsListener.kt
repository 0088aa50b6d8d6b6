/*
 * Keeps progressCount equal to the packaging items awaiting return across the user's products, and
 * a null list counts as zero.
 */
package app.home

import com.allatia.horizon.model.product.UserProduct
import kotlinx.coroutines.flow.collectLatest

suspend fun HomeViewModel.setupUserProductsListener(userId: String) {
    val flow = horizonRepository.userProductsFlow(userId)
    val onBottles: suspend (List<UserProduct>?) -> Unit =
        { userProducts ->
            val pendingCount =
                (userProducts ?: emptyList()).map(UserProduct::packagingToReturn).flatten()
            progressCount.postValue(pendingCount.size)
        }
    flow.collectLatest(onBottles)
}
