/*
 * Converts a Firestore document snapshot to a Challenge, yielding null for a null input, a missing
 * document or a conversion exception, which is logged.
 */
package app.firestore

import com.google.firebase.firestore.DocumentSnapshot
import com.allatia.horizon.model.challenges.Challenge
import logging.CrashLogger

object ChallengeMapper: (Any?) -> Challenge? {
    override fun invoke(p1: Any?): Challenge? {
        val snapshot = p1 as DocumentSnapshot? ?: return null
        return try {
            snapshot.toObject(Challenge::class.java)
        } catch (e: Exception) {
            CrashLogger.logException(e)
            return null
        }
    }
}
