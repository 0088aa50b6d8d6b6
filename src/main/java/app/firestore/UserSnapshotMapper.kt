/*
 * Maps a document to a User and stores the result on the owning repository's currentUser before
 * returning it. A null document or a logged mapping failure sets currentUser to null.
 */
package app.firestore

import com.google.firebase.firestore.DocumentSnapshot
import com.allatia.horizon.model.users.User
import logging.CrashLogger

internal class UserSnapshotMapper(private val owner: HorizonRepository) : (DocumentSnapshot?) -> User? {
    override fun invoke(value: DocumentSnapshot?): User? {
        val currentUser = try {
            value?.toObject(User::class.java)
        } catch (ex: Exception) {
            CrashLogger.recordException(ex)
            null
        }
        owner.currentUser = currentUser
        return currentUser
    }
}
