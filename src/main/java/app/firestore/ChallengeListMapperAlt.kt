/*
 * Maps each document of a query snapshot to a Challenge, logging and skipping documents whose
 * conversion throws, while a null snapshot gives null rather than an empty list.
 */
package app.firestore

import logging.CrashLogger
import com.google.firebase.firestore.QuerySnapshot
import com.allatia.horizon.model.challenges.Challenge

object ChallengeListMapperAlt : (QuerySnapshot?) -> List<Challenge>? {
    override fun invoke(p1: QuerySnapshot?): List<Challenge>? {
        return p1?.documents?.mapNotNull {
            try {
                it.toObject(Challenge::class.java)
            } catch (e: Exception) {
                CrashLogger.logException(e)
                null
            }
        }
    }
}
