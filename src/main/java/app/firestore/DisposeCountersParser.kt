/*
 * Reads a counters document into DisposeCounters. It falls back to a default instance when the
 * snapshot is null, fails to deserialize (which is logged) or deserializes to null.
 */
package app.firestore

import com.google.firebase.firestore.DocumentSnapshot
import com.allatia.horizon.model.analytics.DisposeCounters
import logging.CrashLogger

object DisposeCountersParser : (DocumentSnapshot?) -> DisposeCounters {
    override fun invoke(counters: DocumentSnapshot?): DisposeCounters {
        return counters?.let {
            try {
                it.toObject(DisposeCounters::class.java)
            } catch (e: Exception) {
                CrashLogger.logException(e)
                null
            }
        } ?: DisposeCounters()
    }
}
