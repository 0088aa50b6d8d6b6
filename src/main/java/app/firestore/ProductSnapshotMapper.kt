/*
 * Maps a document to a Product. It returns null for a null document, or when mapping throws after
 * the exception is logged.
 */
package app.firestore

import com.google.firebase.firestore.DocumentSnapshot
import com.allatia.horizon.model.product.Product
import logging.CrashLogger

object ProductSnapshotMapper : (DocumentSnapshot?) -> Product? {
    override fun invoke(value: DocumentSnapshot?): Product? {
        return try {
            value?.toObject(Product::class.java)
        } catch (ex: Exception) {
            CrashLogger.recordException(ex)
            null
        }
    }
}
