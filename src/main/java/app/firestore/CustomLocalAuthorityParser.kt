package app.firestore

import com.google.firebase.firestore.DocumentSnapshot
import com.allatia.horizon.model.localauthorities.CustomLocalAuthority
import logging.CrashLogger

/**
 * A null snapshot or a missing document also yields null, without logging.
 */
object CustomLocalAuthorityParser : (DocumentSnapshot?) -> CustomLocalAuthority? {
    override fun invoke(snapshot: DocumentSnapshot?): CustomLocalAuthority? {
        // A document that fails to deserialize is logged and yields null
        return try {
            snapshot?.toObject(CustomLocalAuthority::class.java)
        } catch (e: Exception) {
            CrashLogger.logException(e)
            null
        }
    }
}
