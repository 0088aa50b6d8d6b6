/*
 * Defines the tabs of the summary pager: each tab supplies its composable content and an integer
 * kind, and getTitle maps that kind to a localized title.
 */
package app.localauthority.summary

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.allatia.horizon.R

sealed interface SummaryTab {
    val content: @Composable () -> Unit

    fun getTabKind(): Int

    @Composable
    fun getTitle(): String {
        // A kind outside 1 to 3 has no title and throws NoWhenBranchMatchedException during
        // composition.
        return when (getTabKind()) {
            TabTitles.TAB_INFO -> stringResource(R.string.local_authority_summary_info_tab)
            TabTitles.TAB_RECYCLE -> stringResource(R.string.local_authority_summary_recycle_tab)
            TabTitles.TAB_FOOD_WASTE -> stringResource(R.string.local_authority_summary_food_waste_tab)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * TabChangeListener also compares these kinds to choose an analytics event.
     */
    class TabTitles {
        companion object {
            const val TAB_INFO = 1
            const val TAB_RECYCLE = 2
            const val TAB_FOOD_WASTE = 3
        }
    }
}
