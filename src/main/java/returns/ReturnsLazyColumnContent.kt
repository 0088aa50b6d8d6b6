/*
 * Fills a lazy list with one title item followed by one packaging row per entry in the observed
 * returns list, each row given a toggle handler bound to its own item.
 */
package returns

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State
import productdetail.ShowPackagingItem

/**
 * Lazy column definition for the returns list.  Loads the title and list items.
 */
class ReturnsLazyColumnContent(
    val returnsState: State<List<ReturnListItemModel>>,
    val viewModel: ReturnsListViewModel) :
    (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item(null, null, ReturnsListComposables.titleComposable)
        val items = returnsState.value
        scope.items(items) { item ->
            ShowPackagingItem(item.product, item.packaging, item.isToggled, item.itemState, ToggleItemHandler(viewModel, item))
        }
    }
}
