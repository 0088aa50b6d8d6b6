/*
 * Maps a query snapshot to its user products and drops, after logging, any document that fails to
 * deserialize. A null snapshot gives null, while an empty query gives an empty list.
 */
package app.firestore

import com.google.firebase.firestore.QuerySnapshot
import com.allatia.horizon.model.product.UserProduct
import logging.CrashLogger

object ProductsSnapshotParser : (QuerySnapshot?) -> List<UserProduct>? {
    override fun invoke(snapshot: QuerySnapshot?): List<UserProduct>? {
        return snapshot?.documents?.let { result ->
            result.mapNotNull {
                try {
                    it.toObject(UserProduct::class.java)
                } catch (e: Exception) {
                    CrashLogger.logException(e)
                    null
                }
            }
        }
    }
}
