/*
 * Stand-in for the Amplitude analytics SDK's identity update: sets the session's user and device
 * ids; a null id leaves the current one.
 */
package app.sync

import app.timeline.AnalyticsSession
import kotlinx.coroutines.CoroutineScope

class SetIdentityTask(
    private val session: AnalyticsSession,
    private val userId: String?,
    private val deviceId: String?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        userId?.let { session.userId = it }
        deviceId?.let { session.deviceId = it }
    }
}
