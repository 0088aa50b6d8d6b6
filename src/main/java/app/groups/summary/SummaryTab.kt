/*
 * Shared shape of a summary tab: an index that picks the tab's title, plus a composable body.
 */
package app.groups.summary

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.allatia.horizon.R

import kotlin.NoWhenBranchMatchedException

interface SummaryTab {
    /**
     * Must be 1 or 2; any other value makes getTitle throw during composition.
     */
    val index: Int

    // Tab indices start at 1: 1 is the stats tab, 2 the members tab.
    @Composable
    fun getTitle(): String =
        when (index) {
            1 -> {
                stringResource(R.string.group_summary_stats_tab)
            }
            2 -> {
                stringResource(R.string.group_summary_members_tab)
            }
            else -> throw NoWhenBranchMatchedException()
        }

    val content: @Composable () -> Unit
}
