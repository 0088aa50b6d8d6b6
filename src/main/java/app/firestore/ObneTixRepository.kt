/*
 * Reads collection points from the "collection-points" Firestore collection: a single point by id,
 * its group ids, and the public points near a location. The nearby search takes a geohash for each
 * corner of a square around the centre, runs one prefix query per distinct geohash, and waits for
 * all of them through ObneTixMerger, then drops duplicates and points beyond the range. Conversion
 * failures are logged and become null or an empty list, while failed reads throw from the suspend
 * functions.
 */
package app.firestore

import logging.CrashLogger
import com.google.firebase.firestore.FirebaseFirestore
import com.allatia.horizon.model.obnetix.CollectionPoint
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.Tasks
import com.google.maps.android.SphericalUtil
import kotlinx.coroutines.tasks.await
import kotlin.coroutines.suspendCoroutine

class ObneTixRepository(private val db: FirebaseFirestore) {

    /**
     * Suspends until the document is fetched; a missing document gives null from toObject, and a
     * failed read throws from await.
     */
    suspend fun getCollectionPoint(id: String): CollectionPoint? {
        val data = db.collection("collection-points").document(id).get().await()
        return try {
            data.toObject(CollectionPoint::class.java)
        } catch (e: Exception) {
            CrashLogger.logException(e)
            null
        }
    }

    /**
     * Does the same read as getCollectionPoint, but returns an empty list when the document is
     * missing, fails to convert or has no group ids.
     */
    suspend fun getGroupIdsForCollectionPoint(id: String): List<String> {
        val data = db.collection("collection-points").document(id).get().await()
        val collectionPoint = try {
            data.toObject(CollectionPoint::class.java)
        } catch (e: Exception) {
            CrashLogger.logException(e)
            null
        }
        return collectionPoint?.groupIds ?: emptyList()
    }

    /**
     * The public collection points within range metres of center: one geohash-prefix query per
     * cell under the range's bounding box, merged by ObneTixMerger, then filtered by distance.
     */
    suspend fun getCollectionPointsAround(center: LatLng, range: Double): List<CollectionPoint> {
        // Offsets the centre by range metres north or south, then east or west, to get the four
        // corners of the bounding square. distinct() merges corners that share a cell, so one to
        // four queries run. The corners reach every cell under the square only while the square is
        // narrower than a cell.
        val cells = listOf(-range, range).flatMap { north ->
            listOf(-range, range).map { east ->
                SphericalUtil.computeOffset(SphericalUtil.computeOffset(center, north, 0.0), east, 90.0)
            }
        }.map { geohash(it, GEOHASH_PRECISION) }.distinct()
        // "~" sorts after every geohash character, so the range from cell to cell + "~" matches
        // each stored geohash that starts with cell.
        val queries = cells.map { cell ->
            db.collection("collection-points").orderBy("geohash").startAt(cell).endAt(cell + "~").get()
        }
        // Bridges the task callbacks into this suspend function: the merger resumes with the
        // merged points, and the failure listener resumes with the exception.
        val found = suspendCoroutine { continuation ->
            val merger = ObneTixMerger(queries, continuation)
            // whenAllSuccess succeeds only after every query has succeeded and fails as soon as
            // any query fails, which is what lets the merger read each result.
            Tasks.whenAllSuccess<Void?>(queries).addOnSuccessListener { merger(it) }
                .addOnFailureListener { continuation.resumeWith(Result.failure(it)) }
        }
        // Keeps the first point for each id and then trims the square down to a circle. For
        // example, a point 800 m from the centre is dropped from a 700 m search even though it
        // lies in a queried cell.
        return found.distinctBy { it.id }.filter {
            SphericalUtil.computeDistanceBetween(center, LatLng(it.latitude.toDouble(), it.longitude.toDouble())) <= range
        }
    }

    /**
     * Geohash encoding alternately halves the longitude and latitude intervals, starting with
     * longitude, and records 1 when the location lies in the upper half (the midpoint counts as
     * upper). Each group of 5 bits becomes one character. For (0, 0) the bits are 1, 1, 0, 0, 0,
     * so bits is 24 and the first character is 's'.
     */
    private fun geohash(location: LatLng, precision: Int): String {
        var latitude = -90.0 to 90.0
        var longitude = -180.0 to 180.0
        val hash = StringBuilder()
        var bits = 0
        var bit = 0
        var even = true
        // precision counts characters, so precision 5 consumes 25 bits.
        while (hash.length < precision) {
            if (even) {
                val mid = (longitude.first + longitude.second) / 2
                if (location.longitude >= mid) { bits = bits * 2 + 1; longitude = mid to longitude.second } else { bits *= 2; longitude = longitude.first to mid }
            } else {
                val mid = (latitude.first + latitude.second) / 2
                if (location.latitude >= mid) { bits = bits * 2 + 1; latitude = mid to latitude.second } else { bits *= 2; latitude = latitude.first to mid }
            }
            even = !even
            // On the fifth bit, bits is in 0..31 and indexes the alphabet, then both counters
            // restart for the next character.
            if (++bit == 5) {
                hash.append(GEOHASH_ALPHABET[bits])
                bits = 0
                bit = 0
            }
        }
        return hash.toString()
    }

    companion object {
        /**
         * These are the base-32 geohash characters in ascending character order, so the sort order
         * of the strings follows the sort order of the bits, which the prefix range queries depend
         * on.
         */
        private const val GEOHASH_ALPHABET = "0123456789bcdefghjkmnpqrstuvwxyz"
        /** Cells of about 4.9 km by 4.9 km, wider than the 700 m searches. */
        private const val GEOHASH_PRECISION = 5
    }
}
