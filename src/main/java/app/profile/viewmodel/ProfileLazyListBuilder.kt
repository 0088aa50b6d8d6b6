/*
 * Fills the profile screen's lazy list from Compose State values. It adds a stats item and a fixed
 * header item, then exactly one of three branches: a loading item, an empty item, or one row per
 * product. The branch is chosen from isLoading and productsState as they read when invoke runs.
 * Product rows get their content and click handling from ProductItemsContent and
 * ProductClickHandler.
 */
package app.profile.viewmodel

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.State
import app.main.ProfilePictureRepository.ProfilePicture
import com.allatia.horizon.model.product.UserProduct

class ProfileLazyListBuilder(
    private val profileIconState: State<ProfilePicture>,
    private val headerHeight: State<Int>,
    private val topPadding: State<Int>,
    private val bottomPadding: State<Int>,
    private val isLoading: State<Boolean>,
    private val productsState: State<List<UserProduct>>,
    private val onProductClick: (ProfileEvent) -> Unit
) : (LazyListScope) -> Unit {
    @ExperimentalFoundationApi
    override operator fun invoke(lazyListScope: LazyListScope) {
        with(lazyListScope) {
            item {
                ProductStatsItem(
                    item = profileIconState,
                    quantity = headerHeight,
                    stock = topPadding,
                    maxQuantity = bottomPadding
                ).invoke(this)
            }
            item(content = ProfileDisposedComposables.headerComposable)
            // Loading wins: while isLoading is true, no products are shown even if the list
            // already holds some.
            if (isLoading.value) {
                item {
                    Column {
                        ProfileLoadingContent()
                    }
                }
            } else {
                if (productsState.value.isEmpty()) {
                    item(content = ProfileDisposedComposables.emptyComposable)
                } else {
                    // The list is read once and shared by the row content and the content type
                    // mapper, so both index the same list.
                    val products = productsState.value
                    val itemsContent = ProductItemsContent(
                        products = products,
                        onProductClick = onProductClick
                    )
                    // With key = null, Compose keys rows by position. NullKeyFunction gives every
                    // row the content type null, so all rows share one type.
                    items(count = products.size,
                        key = null,
                        contentType = ProductKeyMapper(products, NullKeyFunction),
                        itemContent = { index -> itemsContent.invoke(this, index) }
                    )
                }
            }
        }
    }
}
