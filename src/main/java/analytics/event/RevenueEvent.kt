/*
 * An analytics event whose type is preset to "revenue_amount".
 */
package analytics.event

class RevenueEvent : AnalyticsEvent() {
    override var eventType: String = "revenue_amount"
}
