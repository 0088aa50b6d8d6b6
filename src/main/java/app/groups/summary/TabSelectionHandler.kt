/*
 * Turns a tapped tab index into a tracking event: the stats and members tabs each log their own
 * event, and an index outside tabs throws.
 */
package app.groups.summary

class TabSelectionHandler(
  private val tabs: List<SummaryTab>,
  private val viewModel: GroupSummaryViewModel,
) : (Int) -> Unit {

  override fun invoke(index: Int) {
    when (tabs[index]) {
      is StatsTab ->
        viewModel.trackEvent(GroupSummaryEvent.TAPPED_STATS_TAB)
      is MembersTab ->
        viewModel.trackEvent(GroupSummaryEvent.TAPPED_MEMBERS_TAB)
    }
  }
}
