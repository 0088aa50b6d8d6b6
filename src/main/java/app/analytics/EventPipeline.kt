/*
 * Pairs one EventType with a lock and a queue capped at 512 events.
 */
package app.analytics

import java.util.concurrent.ArrayBlockingQueue

class EventPipeline(val eventType: EventType) {

    val lock = Any()
    val queue = ArrayBlockingQueue<Event>(512)
}
