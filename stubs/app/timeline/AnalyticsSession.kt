/*
 * Stand-in for the Amplitude analytics SDK's session (the SDK is not served by any registry here):
 * holds the user and device ids and queues the tracked events in its storage until a flush.
 */
package app.timeline

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

class AnalyticsSession(val storage: AndroidStorage) {
    val scope = CoroutineScope(SupervisorJob())
    val dispatcher: CoroutineDispatcher = Dispatchers.IO
    var userId: String? = null
    var deviceId: String? = null
}
