/*
 * Fills a lazy list slot with ArticleListContent, forwarding the view model and click handler
 * unchanged.
 */
package app.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.HomeListItem(
    viewModel: HomeViewModel,
    onItemClick: (HomeAction) -> Unit,
) {
    ArticleListContent(viewModel, onItemClick)
}
