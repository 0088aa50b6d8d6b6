/*
 * Stand-in for the Amplitude analytics SDK's flush: the queued events are written to the log,
 * since there is no analytics server to upload them to, and the queue is emptied.
 */
package app.timeline

import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** completion is the SDK task's own coroutine continuation, which the callers leave null. */
class FlushTask(private val session: AnalyticsSession, completion: Continuation<Unit>?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val events = synchronized(session.storage) {
            session.storage.events.toList().also { session.storage.events.clear() }
        }
        events.forEach { (name, properties) ->
            Log.i("AnalyticsSession", "user=${session.userId} event=$name properties=$properties")
        }
    }
}
