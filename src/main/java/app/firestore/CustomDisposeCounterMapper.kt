/*
 * Turns a Firestore document into a CustomDisposeCounter. It returns null when no document is
 * given, and also when mapping throws, after logging the exception.
 */
package app.firestore

import com.google.firebase.firestore.DocumentSnapshot
import com.allatia.horizon.model.analytics.CustomDisposeCounter
import logging.CrashLogger

internal object CustomDisposeCounterMapper : (DocumentSnapshot?) -> CustomDisposeCounter? {
    override fun invoke(value: DocumentSnapshot?): CustomDisposeCounter? {
        return try {
            value?.toObject(CustomDisposeCounter::class.java)
        } catch (ex: Exception) {
            CrashLogger.recordException(ex)
            null
        }
    }
}
