/* Stand-in for Firestore's WriteBatch: writes to several documents that commit together. */
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task

/**
 * Unlike Firestore, which throws IllegalStateException, this stub keeps accepting writes, and
 * commits again, after commit().
 */
class WriteBatch internal constructor(private val firestore: FirebaseFirestore) {

    private val writes = ArrayList<Pair<String, (Map<String, Any?>?) -> Map<String, Any?>?>>()

    fun set(documentRef: DocumentReference, data: Any): WriteBatch = apply { writes += documentRef.setWrite(data, null) }

    fun set(documentRef: DocumentReference, data: Any, options: SetOptions): WriteBatch =
        apply { writes += documentRef.setWrite(data, options) }

    fun update(documentRef: DocumentReference, data: Map<String, Any?>): WriteBatch =
        apply { writes += documentRef.updateWrite(data) }

    fun delete(documentRef: DocumentReference): WriteBatch = apply { writes += documentRef.path to { _ -> null } }

    fun commit(): Task<Void> = firestore.commit(writes.toList())
}
