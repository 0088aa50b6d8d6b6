/*
 * Callback contract that receives an event together with its EventType.
 */
package app.analytics

interface EventListener {
    fun onEvent(eventType: EventType, event: Event)
}
