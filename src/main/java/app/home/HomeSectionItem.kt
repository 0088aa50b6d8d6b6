/*
 * Fills a lazy list slot with StoryListContent, forwarding the view model and click handler
 * unchanged.
 */
package app.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
fun LazyItemScope.HomeSectionItem(
    viewModel: HomeViewModel,
    onItemClick: (HomeAction) -> Unit,
) {
    StoryListContent(viewModel, onItemClick)
}
