/*
 * Maps every document in a query result to a Label. Documents that fail to map are logged and
 * dropped. A null snapshot gives null rather than an empty list.
 */
package app.firestore

import com.google.firebase.firestore.QuerySnapshot
import com.allatia.horizon.model.labels.Label
import logging.CrashLogger

internal object LabelListMapper : (QuerySnapshot?) -> ArrayList<Label>? {
    override fun invoke(result: QuerySnapshot?): ArrayList<Label>? {
        return result?.documents?.mapNotNullTo(ArrayList()) {
            try {
                it.toObject(Label::class.java)
            } catch (ex: Exception) {
                CrashLogger.recordException(ex)
                null
            }
        }
    }
}
