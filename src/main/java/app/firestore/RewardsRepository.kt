/*
 * Fetches one reward by id from the "rewards" collection, suspending until the read completes; a
 * failed conversion is logged and gives null, while a failed read throws.
 */
package app.firestore

import logging.CrashLogger
import com.google.firebase.firestore.FirebaseFirestore
import com.allatia.horizon.model.rewards.Reward
import kotlinx.coroutines.tasks.await

class RewardsRepository(private val db: FirebaseFirestore) {

    suspend fun getReward(rewardId: String): Reward? {
        val data = db.collection("rewards").document(rewardId).get().await()
        return try {
            data.toObject(Reward::class.java)
        } catch (e: Exception) {
            CrashLogger.logException(e)
            null
        }
    }
}
