/*
 * Renders the pager page at a given index by calling that tab's content; an index outside tabs
 * makes the list lookup throw.
 */
package app.groups.summary

import androidx.compose.runtime.Composable
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerScope

@OptIn(ExperimentalPagerApi::class)
class PagerPageContent(
  private val tabs: List<SummaryTab>,
) {

  @Composable
  operator fun invoke(scope: PagerScope, it: Int) {
    tabs[it].content()
  }
}
