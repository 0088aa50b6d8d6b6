/*
 * Completes a suspended collection-point search once all of its Firestore queries have finished,
 * gathering every readable, non-private point from their results into one list.
 */
package app.firestore

import logging.CrashLogger
import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.QuerySnapshot
import com.allatia.horizon.model.obnetix.CollectionPoint
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 *  Merges the results of the given Firestore queries and
 *  removes any private collection points
 */
class ObneTixMerger(
    private val queries: List<Task<QuerySnapshot>>,
    private val continuation: Continuation<List<CollectionPoint>>
) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        (p1 as List<Void?>?)
        val obneTix = mutableListOf<CollectionPoint>()
        // query.result throws unless the task finished successfully, so invoke must run only after
        // every query has succeeded.
        queries.forEach { query ->
            query.result.documents.forEach { doc ->
                val cp = try {
                    doc.toObject(CollectionPoint::class.java)
                } catch (e: Exception) {
                    CrashLogger.logException(e)
                    null
                }
                // Private collection points are left out
                if (cp != null && cp.isPrivate != true) {
                    // Sets id from the document key, because ObneTixRepository removes duplicate
                    // points by this id.
                    cp.id = doc.id
                    obneTix.add(cp)
                }
            }
        }
        CrashLogger.logger.e("Finished with ${obneTix.size} CPs")
        // A continuation may be resumed only once, so each merger must be invoked a single time.
        continuation.resume(obneTix)
    }
}
