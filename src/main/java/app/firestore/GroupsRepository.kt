/*
 * Reads and writes a group and its group-invitations subcollection in Firestore. getInvites
 * fetches all invitations and can keep only those whose recipient.email matches. It tags each
 * parsed invite with its document ID. acceptInvite uses that ID to set each selected invite's
 * status to accepted. saveInvites writes invites under their own IDs in one batch.
 */
package app.firestore

import com.google.android.gms.tasks.Task
import com.google.firebase.firestore.FirebaseFirestore
import com.allatia.horizon.model.groups.Group
import com.allatia.horizon.model.groups.GroupInvite
import com.allatia.horizon.model.groups.InviteStatus
import kotlinx.coroutines.tasks.await
import logging.CrashLogger

class GroupsRepository(
    val db: FirebaseFirestore
) {
    /**
     * One update is issued per invite. With a null recipient, every invitation in the group is
     * accepted.
     */
    suspend fun acceptInvite(groupID: String, recipient: String?) {
        getInvites(groupID, recipient).forEach { invite ->
            db.collection("groups")
                .document(groupID)
                .collection("group-invitations")
                .document(invite.id)
                .update("status", InviteStatus.ACCEPTED.rawValue)
        }
    }

    suspend fun getGroup(groupId: String): Group? {
        val data = db.collection("groups").document(groupId).get().await()
        return try {
            data.toObject(Group::class.java)
        } catch (ex: Exception) {
            CrashLogger.recordException(ex)
            null
        }
    }

    suspend fun getInvites(groupID: String, recipient: String?): ArrayList<GroupInvite> {
        return db.collection("groups")
            .document(groupID)
            .collection("group-invitations")
            .get()
            .await()
            .filter { doc ->
                if (recipient != null) {
                    doc.getString("recipient.email")?.isSameEmail(recipient) ?: false
                } else {
                    true
                }
            }
            .mapNotNullTo(ArrayList()) {
                val invite = try {
                    it.toObject(GroupInvite::class.java)
                } catch (ex: Exception) {
                    CrashLogger.recordException(ex)
                    null
                }
                // The document ID is stored on the invite so that acceptInvite and saveInvites
                // address the same document.
                invite?.apply {
                    this.id = it.id
                }
            }
    }

    /**
     * The batch commits all the sets together or none of them. An empty list commits an empty
     * batch.
     */
    fun saveInvites(groupId: String, invites: ArrayList<GroupInvite>): Task<Void> {
        val batch = db.batch()

        invites.forEach { invite ->
            val ref = db.collection("groups").document(groupId)
                .collection("group-invitations").document(invite.id)
            batch.set(ref, invite)
        }

        return batch.commit()
    }
}

/**
 * Emails match when they are equal after trimming, ignoring case.
 */
internal fun String.isSameEmail(other: String) = trim().equals(other.trim(), ignoreCase = true)
