/*
 * Stand-in for the Amplitude analytics SDK's track call: queues the event in the session's
 * storage until the next flush.
 */
package app.sync

import app.timeline.AnalyticsSession

object EventDispatcher {
    fun send(session: AnalyticsSession, name: String, properties: Map<String, String>?) {
        synchronized(session.storage) { session.storage.events.add(name to properties) }
    }
}
