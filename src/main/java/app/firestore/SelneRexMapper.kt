/*
 * Converts a document snapshot to SelneRex, returning null for a null snapshot or a missing
 * document, and logging then swallowing any conversion exception.
 */
package app.firestore

import logging.CrashLogger
import com.google.firebase.firestore.DocumentSnapshot
import com.allatia.horizon.model.localauthorities.SelneRex

object SelneRexMapper : (DocumentSnapshot?) -> SelneRex? {
    override fun invoke(snapshot: DocumentSnapshot?): SelneRex? {
        return try {
            snapshot?.toObject(SelneRex::class.java)
        } catch (e: Exception) {
            CrashLogger.logException(e)
            null
        }
    }
}
