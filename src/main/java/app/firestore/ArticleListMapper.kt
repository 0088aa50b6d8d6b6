/*
 * Converts the documents of a Firestore query snapshot into Articles, dropping and logging any
 * that fail to convert, and returns null when the snapshot is null.
 */
package app.firestore

import logging.CrashLogger
import com.google.firebase.firestore.QuerySnapshot
import com.allatia.horizon.model.content.Article

object ArticleListMapper : (QuerySnapshot?) -> List<Article>? {
    override fun invoke(p1: QuerySnapshot?): List<Article>? {
        return p1?.documents?.mapNotNull {
            try {
                it.toObject(Article::class.java)
            } catch (e: Exception) {
                CrashLogger.logException(e)
                null
            }
        }
    }
}
