/*
 * Reads and writes documents under the local-authorities Firestore collection. It offers live
 * flows for an authority and its dispose counters, one-shot suspending reads of food waste and
 * recycling schemes, a merge write of the pending flag and a name search. Each read converts
 * documents with toObject, and any that throw are logged through CrashLogger and dropped. So a bad
 * document shortens the result instead of failing the call.
 */
package app.firestore

import logging.CrashLogger
import app.main.BackendClients
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.allatia.horizon.model.analytics.DisposeCounters
import com.allatia.horizon.model.localauthorities.FoodWasteScheme
import com.allatia.horizon.model.localauthorities.LocalAuthority
import com.allatia.horizon.model.localauthorities.SelneRex
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class LocalAuthorityRepository(val db: FirebaseFirestore,
                               val functions: BackendClients) {

    /**
     * filterNotNull drops any null the mapped document flow emits, which gives a non-null element
     * type.
     */
    fun observeLocalAuthority(localAuthorityId: String): Flow<LocalAuthority> =
            db.collection("local-authorities")
                    .document(localAuthorityId)
                    .documentFlow(LocalAuthorityMapper)
                    .filterNotNull()

    /**
     * await rethrows a failed fetch to the caller, while conversion errors on single documents are
     * only logged.
     */
    suspend fun getFoodWasteSchemes(localAuthorityId: String): List<FoodWasteScheme> =
            db.collection("local-authorities")
                    .document(localAuthorityId)
                    .collection("food-waste-schemes")
                    .get()
                    .await()
                    .documents.mapNotNull { snapshot ->
                        try {
                            snapshot.toObject(FoodWasteScheme::class.java)
                        } catch (e: Exception) {
                            CrashLogger.log(e)
                            null
                        }
                    }

    /**
     * authorityName is used directly as the document id, not matched against any field.
     */
    suspend fun getRecyclingSchemesByAuthorityName(authorityName: String): List<SelneRex>  =
            db.collection("local-authorities")
                    .document(authorityName)
                    .collection("recycling-schemes")
                    .get()
                    .await()
                    .documents.mapNotNull { snapshot ->
                        try {
                            snapshot.toObject(SelneRex::class.java)
                        } catch (e: Exception) {
                            CrashLogger.log(e)
                            null
                        }
                    }

    /**
     * Reads one scheme by id. toObject gives null for a document that does not exist, and a
     * conversion error also ends in null.
     */
    suspend fun getUserRecyclingSchemes(authorityName: String, schemeId: String): SelneRex? =
            db.collection("local-authorities")
                    .document(authorityName)
                    .collection("recycling-schemes")
                    .document(schemeId)
                    .get()
                    .await().let { snapshot ->
                        try {
                            snapshot.toObject(SelneRex::class.java)
                        } catch (e: Exception) {
                            CrashLogger.log(e)
                            null
                        }
                    }

    /**
     * Marks the authority as pending, for a council that is found but has no recycling schemes
     * yet. Merge leaves its other fields alone.
     */
    suspend fun updatePending(localAuthorityId: String) {
        db.collection("local-authorities")
            .document(localAuthorityId)
            .set(mapOf("pending" to true), SetOptions.merge())
            .await()
    }

    /**
     * There is no filterNotNull here, so collectors get whatever nulls the mapper yields.
     */
    fun observeDisposeCounters(localAuthorityId: String): Flow<DisposeCounters?> =
            db.collection("local-authorities")
                    .document(localAuthorityId)
                    .collection("analytics")
                    .document("dispose-counters")
                    .documentFlow(DisposeCountersMapper)

    /**
     * Fetches the whole collection and filters it on the client. A document matches when its
     * localAuthority field, lowercased, contains the lowercased query, so "shire" matches
     * "Hampshire". A document without that field never matches, and an empty query matches all
     * documents that have it. Failures are logged through Timber and still thrown by await.
     */
    suspend fun searchLocalAuthorities(query: String): List<LocalAuthority> =
            db.collection("local-authorities")
                    .get()
                    .addOnFailureListener { Timber.e(it) }
                    .await()
                    .documents
                    .filter { it.getString("localAuthority")?.lowercase()?.contains(query.lowercase()) ?: false }
                    .mapNotNull { snapshot ->
                        try {
                            snapshot.toObject(LocalAuthority::class.java)
                        } catch (e: Exception) {
                            CrashLogger.log(e)
                            null
                        }
                    }

}
