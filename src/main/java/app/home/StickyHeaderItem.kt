package app.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class StickyHeaderItem(
    private val viewModel: HomeViewModel
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(lazyItemScope: LazyItemScope) {
        // Ignores the lazy item scope; the header depends only on the view model.
        SelectedTitle(viewModel)
    }
}
