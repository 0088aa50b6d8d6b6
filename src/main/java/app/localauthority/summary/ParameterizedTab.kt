package app.localauthority.summary

import androidx.compose.runtime.Composable

/**
 * One class serves several scheme tabs: tabType selects the scheme view and is also reported as
 * the tab kind.
 */
class ParameterizedTab(
        private val tabType: Int,
        private val viewModel: LocalAuthoritySummaryViewModel,
        private val onSelect: (LocalAuthorityEvent) -> Unit,
) : SummaryTab {
    override val content: @Composable () -> Unit = {
        localauthority.summary.LocalAuthoritySchemeView(
                tabType = tabType,
                viewModel = viewModel,
                onSelect = onSelect,
        )
    }
    override fun getTabKind(): Int = tabType

    /**
     * The title comes from SummaryTab's default.
     */
    @Composable
    override fun getTitle(): String = super.getTitle()
}
