/* Stand-in for Firestore's CollectionReference: a query over the documents directly inside one path. */
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task

class CollectionReference internal constructor(firestore: FirebaseFirestore, val path: String) : Query(firestore, path) {

    val id: String get() = path.substringAfterLast('/')

    fun document(): DocumentReference = document(firestore.newId())

    /**
     * The real client rejects paths with the wrong segment count; this does not.
     */
    fun document(documentPath: String): DocumentReference = DocumentReference(firestore, "$path/${documentPath.trim('/')}")

    fun add(data: Any): Task<DocumentReference> {
        val reference = document()
        return reference.set(data).continueWith { it.result; reference }
    }
}
