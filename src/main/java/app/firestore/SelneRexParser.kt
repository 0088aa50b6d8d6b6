package app.firestore

import com.google.firebase.firestore.DocumentSnapshot
import com.allatia.horizon.model.localauthorities.SelneRex
import logging.CrashLogger

/**
 * A null snapshot returns null without logging; a missing document also yields null.
 */
object SelneRexParser : (DocumentSnapshot?) -> SelneRex? {
    override fun invoke(src: DocumentSnapshot?): SelneRex? {
        // A document that fails to deserialize is logged and yields null
        return src?.let {
            try {
                it.toObject(SelneRex::class.java)
            } catch (e: Exception) {
                CrashLogger.logException(e)
                null
            }
        }
    }
}
