/*
 * Maps a Firestore document to DisposeCounters and never returns null. A missing document, a null
 * mapping result, or a logged mapping failure all yield a default DisposeCounters().
 */
package app.firestore

import com.google.firebase.firestore.DocumentSnapshot
import com.allatia.horizon.model.analytics.DisposeCounters
import logging.CrashLogger

internal object DisposeCountersMapper2 : (DocumentSnapshot?) -> DisposeCounters {
    override fun invoke(value: DocumentSnapshot?): DisposeCounters {
        val disposeCounters = try {
            value?.toObject(DisposeCounters::class.java)
        } catch (ex: Exception) {
            CrashLogger.recordException(ex)
            null
        }
        return disposeCounters ?: DisposeCounters()
    }
}
