/*
 * A summary tab of fixed kind 1 that shows LocalAuthorityScreenContent for itself and takes
 * SummaryTab's default title.
 */
package app.localauthority.summary

import androidx.compose.runtime.Composable

class StatsTab(val viewModel: LocalAuthoritySummaryViewModel) : SummaryTab {
    private val tabType: Int = 1
    override val content : @Composable () -> Unit = { LocalAuthorityScreenContent(this) }
    override fun getTabKind(): Int = tabType
    @Composable
    override fun getTitle(): String = super.getTitle()
}
