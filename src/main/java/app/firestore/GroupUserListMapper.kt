/*
 * Maps every document in a query result to a GroupUser. Documents that fail to map are logged and
 * dropped. A null snapshot gives null rather than an empty list.
 */
package app.firestore

import com.google.firebase.firestore.QuerySnapshot
import com.allatia.horizon.model.groups.GroupUser
import logging.CrashLogger

internal object GroupUserListMapper : (QuerySnapshot?) -> ArrayList<GroupUser>? {
    override fun invoke(result: QuerySnapshot?): ArrayList<GroupUser>? {
        return result?.documents?.mapNotNullTo(ArrayList()) {
            try {
                it.toObject(GroupUser::class.java)
            } catch (ex: Exception) {
                CrashLogger.recordException(ex)
                null
            }
        }
    }
}
