/*
 * Builds the pager's page lambda: the page index selects a tab, whose content composable is then
 * drawn.
 */
package app.localauthority.summary

import androidx.compose.runtime.Composable
import com.google.accompanist.pager.PagerScope

fun SummaryPageContent(
    tabs: List<SummaryTab>
): @Composable PagerScope.(Int) -> Unit = { page ->
            with(tabs[page]) {
                content()
            }
        }
