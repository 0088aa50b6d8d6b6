/*
 * Holds a bounded event queue of capacity 512 beside a separate lock object.
 */
package analytics.core

import java.util.concurrent.ArrayBlockingQueue

class EventQueue() {
    val lock = Any()

    val queue = ArrayBlockingQueue<AnalyticsEvent>(512)
}
