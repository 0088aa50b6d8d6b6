/*
 * Maps one Firestore document snapshot to a FoodWasteScheme. A null snapshot gives null, and a
 * conversion exception is logged through CrashLogger and also gives null.
 */
package app.firestore

import logging.CrashLogger
import com.google.firebase.firestore.DocumentSnapshot
import com.allatia.horizon.model.localauthorities.FoodWasteScheme

object FoodWasteSchemeMapper : (DocumentSnapshot?) -> FoodWasteScheme? {
    override fun invoke(snapshot: DocumentSnapshot?) =
            snapshot?.let {
                try {
                    it.toObject(FoodWasteScheme::class.java)
                } catch (e: Exception) {
                    CrashLogger.log(e)
                    null
                }
            }

}
