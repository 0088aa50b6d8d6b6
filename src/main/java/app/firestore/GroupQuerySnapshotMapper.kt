/*
 * Converts each document of a query snapshot to a Group, copying the document id into its id.
 * Documents that fail to convert are logged and dropped. The list is sorted newest created first,
 * and a null snapshot yields null.
 */
package app.firestore

import logging.CrashLogger
import com.google.firebase.firestore.QuerySnapshot
import com.allatia.horizon.model.groups.Group

object GroupQuerySnapshotMapper : (QuerySnapshot?) -> List<Group>? {

    override fun invoke(snapshot: QuerySnapshot?): List<Group>? =
            snapshot?.documents?.mapNotNull {
                try {
                    it.toObject(Group::class.java)
                } catch (e: Exception) {
                    CrashLogger.log(e)
                    null
                }?.apply { id = it.id }
            }?.sortedWith(GroupsByCreatedTimestampComparator())
}
