/*
 * A group-identify event, identified only when both groups and groupProperties are set.
 */
package analytics.event

class GroupIdentifyEvent : AnalyticsEvent() {
    override var eventType: String = "\$groupidentify"

    override fun hasIdentifiers(): Boolean {
        return groups != null && groupProperties != null
    }
}
