package app.firestore

import logging.CrashLogger
import com.google.firebase.firestore.FirebaseFirestore
import com.allatia.horizon.model.obnetix.CollectionPoint
import kotlinx.coroutines.tasks.await

class ObneTixRepository(private val db: FirebaseFirestore) {

    suspend fun getCollectionPoint(id: String): CollectionPoint? {
        // Fetch failures propagate from await; mapping failures are logged and give null.
        val data = db.collection("collection-points").document(id).get().await()
        return try {
            data.toObject(CollectionPoint::class.java)
        } catch (e: Exception) {
            CrashLogger.logException(e)
            null
        }
    }

    suspend fun getGroupIdsForCollectionPoint(id: String): List<String> {
        val data = db.collection("collection-points").document(id).get().await()
        val collectionPoint = try {
            data.toObject(CollectionPoint::class.java)
        } catch (e: Exception) {
            CrashLogger.logException(e)
            null
        }
        // A missing document, failed mapping or null groupIds all yield an empty list.
        return collectionPoint?.groupIds ?: emptyList()
    }
}
