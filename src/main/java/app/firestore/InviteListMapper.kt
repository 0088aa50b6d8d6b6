package app.firestore

import com.allatia.horizon.model.groups.GroupInvite
import com.google.firebase.firestore.QuerySnapshot
import logging.CrashLogger

internal object InviteListMapper : (QuerySnapshot?) -> ArrayList<GroupInvite>? {
    override fun invoke(result: QuerySnapshot?): ArrayList<GroupInvite>? {
        // A null snapshot gives null; documents that fail to parse are logged and left out.
        return result?.documents?.mapNotNullTo(ArrayList()) {
            try {
                it.toObject(GroupInvite::class.java)
            } catch (ex: Exception) {
                CrashLogger.recordException(ex)
                null
            }
        }
    }
}
