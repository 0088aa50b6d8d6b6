/*
 * Converts a Firestore document snapshot to a LocalAuthority, yielding null for a null input, a
 * missing document or a conversion exception, which is logged.
 */
package app.firestore

import com.google.firebase.firestore.DocumentSnapshot
import com.allatia.horizon.model.localauthorities.LocalAuthority
import logging.CrashLogger

object LocalAuthorityMapper: (Any?) -> LocalAuthority? {
    override fun invoke(p1: Any?): LocalAuthority? {
        val snapshot = p1 as DocumentSnapshot? ?: return null
        return try {
            snapshot.toObject(LocalAuthority::class.java)
        } catch (e: Exception) {
            CrashLogger.logException(e)
            return null
        }
    }
}
