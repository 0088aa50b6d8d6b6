/*
 * Converts the documents of a Firestore query snapshot into Stories, dropping and logging any that
 * fail to convert, and returns null when the snapshot is null.
 */
package app.firestore

import logging.CrashLogger
import com.google.firebase.firestore.QuerySnapshot
import com.allatia.horizon.model.content.Story

object StoryListMapper : (QuerySnapshot?) -> List<Story>? {
    override fun invoke(p1: QuerySnapshot?): List<Story>? {
        return p1?.documents?.mapNotNull {
            try {
                it.toObject(Story::class.java)
            } catch (e: Exception) {
                CrashLogger.logException(e)
                null
            }
        }
    }
}
