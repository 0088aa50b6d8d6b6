/*
 * A lazy-list header item that only renders SelectedTitle for the view model.
 */
package app.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

@Composable
internal fun LazyItemScope.StickyHeaderItem(
    viewModel: HomeViewModel
) {
    SelectedTitle(viewModel)
}
