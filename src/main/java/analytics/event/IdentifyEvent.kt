/*
 * An analytics event whose type is preset to the identify type.
 */
package analytics.event

class IdentifyEvent : AnalyticsEvent() {
    override var eventType: String = "\$identify"
}
