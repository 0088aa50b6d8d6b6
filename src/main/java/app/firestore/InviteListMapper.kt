package app.firestore

import com.google.firebase.firestore.QuerySnapshot
import com.allatia.horizon.model.groups.GroupInvite
import logging.CrashLogger

internal object InviteListMapper : (QuerySnapshot?) -> ArrayList<GroupInvite>? {
    override fun invoke(result: QuerySnapshot?): ArrayList<GroupInvite>? {
        // A null snapshot gives null; documents that fail to parse are logged and left out. Each
        // invite takes its document id, so later writes target the same document.
        return result?.documents?.mapNotNullTo(ArrayList()) {
            try {
                it.toObject(GroupInvite::class.java)?.apply { id = it.id }
            } catch (ex: Exception) {
                CrashLogger.recordException(ex)
                null
            }
        }
    }
}
