/*
 * Event record with a type and nullable, mutable event and user property maps.
 */
package analytics.core

data class AnalyticsEvent(
    val eventType: String?,
    val eventProperties: MutableMap<String, Any?>?,
    val userProperties: MutableMap<String, Any?>?,
)
