/*
 * Turns a Firestore document snapshot into DisposeCounters and never returns null: a null input, a
 * missing document or a failed conversion all give a default instance.
 */
package app.firestore

import com.google.firebase.firestore.DocumentSnapshot
import com.allatia.horizon.model.analytics.DisposeCounters
import logging.CrashLogger

object DisposeCountersMapper: (Any?) -> DisposeCounters {
    override fun invoke(p1: Any?): DisposeCounters {
        val snapshot = p1 as DocumentSnapshot? ?: return DisposeCounters()
        return try {
            snapshot.toObject(DisposeCounters::class.java) ?: DisposeCounters()
        } catch (e: Exception) {
            CrashLogger.logException(e)
            DisposeCounters()
        }
    }
}
