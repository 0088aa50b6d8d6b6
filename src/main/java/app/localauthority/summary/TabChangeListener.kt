/*
 * Tab-click callback that looks up the tapped tab by its index and records an analytics event
 * chosen from the tab's type and kind.
 */
package app.localauthority.summary

class TabChangeListener(
    private val tabs: List<SummaryTab>,
    private val eventHandler: LocalAuthoritySummaryViewModel
) : Function1<Int, Unit> {
    override fun invoke(tabIndex: Int) {
        // An index outside tabs throws.
        val tab = tabs[tabIndex]
        // Tabs of any other type record nothing.
        when (tab) {
            is ParameterizedTab -> {
                // Only the food-waste kind counts as food waste; every other ParameterizedTab
                // counts as recycling.
                if (tab.getTabKind() == SummaryTab.TabTitles.TAB_FOOD_WASTE) {
                    eventHandler.trackEvent(SummaryAnalyticsEvent.TAPPED_FOOD_WASTE_TAB, null)
                } else {
                    eventHandler.trackEvent(SummaryAnalyticsEvent.TAPPED_RECYCLING_TAB, null)
                }
            }
            is StatsTab -> {
                eventHandler.trackEvent(SummaryAnalyticsEvent.TAPPED_STATS_TAB, null)
            }
        }
    }
}
