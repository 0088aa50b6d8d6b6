/*
 * Turns one Firestore document snapshot into an ArticleCollection, returning null for a null
 * snapshot or when conversion throws, which is logged first.
 */
package app.firestore

import logging.CrashLogger
import com.google.firebase.firestore.DocumentSnapshot
import com.allatia.horizon.model.content.ArticleCollection

object ArticleCollectionMapper : (DocumentSnapshot?) -> ArticleCollection? {
    override fun invoke(p1: DocumentSnapshot?): ArticleCollection? {
        return try {
            p1?.toObject(ArticleCollection::class.java)
        } catch (e: Exception) {
            CrashLogger.logException(e)
            null
        }
    }
}
