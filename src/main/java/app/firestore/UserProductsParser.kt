package app.firestore

import com.google.firebase.firestore.QuerySnapshot
import com.allatia.horizon.model.product.UserProduct
import logging.CrashLogger

/**
 * Converts a query snapshot into its user products, skipping documents that fail to deserialize
 */

object UserProductsParser : (QuerySnapshot?) -> List<UserProduct>? {
    /**
     * A null snapshot returns null rather than an empty list, so callers can tell these apart.
     */
    override fun invoke(userProducts: QuerySnapshot?): List<UserProduct>? {
        return userProducts?.documents?.let { result ->
            result.mapNotNull {
                try {
                    it.toObject(UserProduct::class.java)
                } catch (e: Exception) {
                    CrashLogger.logException(e)
                    null
                }
            }
        }
    }
}
