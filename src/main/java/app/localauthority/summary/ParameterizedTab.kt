/*
 * A summary tab whose content is a LocalAuthoritySchemeView for the tab item type picked by its
 * id. That id is also its tab kind, and view events go to onSelect.
 */
package app.localauthority.summary

import androidx.compose.runtime.Composable
import localauthority.summary.TabItemType

class ParameterizedTab(
        private val id: Int,
        private val viewModel: LocalAuthoritySummaryViewModel,
        private val onSelect: (LocalAuthorityEvent) -> Unit,
) : SummaryTab {
    override val content: @Composable () -> Unit = {
        localauthority.summary.LocalAuthoritySchemeView(
                tabItemType = TabItemType.entries[id - 1],
                viewModel = viewModel,
                onEvent = onSelect,
        )
    }
    override fun getTabKind(): Int = id

    @Composable
    override fun getTitle(): String = super.getTitle()
}
