/*
 * Maps a document to DisposeCounters. The elvis applies to the whole let, so a null document, a
 * null mapping result or a logged mapping failure each yield a default DisposeCounters() and never
 * null.
 */
package app.firestore

import com.google.firebase.firestore.DocumentSnapshot
import com.allatia.horizon.model.analytics.DisposeCounters
import logging.CrashLogger

internal object DisposeCountersParser2 : (DocumentSnapshot?) -> DisposeCounters? {
    override fun invoke(value: DocumentSnapshot?): DisposeCounters? {
        return value?.let {
            val parsed = try {
                it.toObject(DisposeCounters::class.java)
            } catch (ex: Exception) {
                CrashLogger.recordException(ex)
                null
            }
            parsed
        } ?: DisposeCounters()
    }
}
