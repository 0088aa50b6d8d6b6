/* Stand-in for Firestore's DocumentReference: reads, writes and listens to one stored document. */
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task

class DocumentReference internal constructor(val firestore: FirebaseFirestore, val path: String) {

    val id: String get() = path.substringAfterLast('/')

    val parent: CollectionReference get() = CollectionReference(firestore, path.substringBeforeLast('/'))

    fun collection(collectionPath: String): CollectionReference = CollectionReference(firestore, "$path/${collectionPath.trim('/')}")

    fun get(): Task<DocumentSnapshot> = FirebaseFirestore.complete { snapshot() }

    fun set(data: Any): Task<Void> = firestore.commit(listOf(setWrite(data, null)))

    fun set(data: Any, options: SetOptions): Task<Void> = firestore.commit(listOf(setWrite(data, options)))

    fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void> {
        val updates = linkedMapOf(field to value)
        moreFieldsAndValues.toList().chunked(2).forEach { (k, v) -> updates[k.toString()] = v }
        return update(updates)
    }

    fun update(data: Map<String, Any?>): Task<Void> = firestore.commit(listOf(updateWrite(data)))

    fun delete(): Task<Void> = firestore.commit(listOf(path to { _ -> null }))

    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        firestore.addListener({ snapshot() }, listener)

    internal fun snapshot() = DocumentSnapshot(this, firestore.read(path))

    internal fun setWrite(data: Any, options: SetOptions?): Pair<String, (Map<String, Any?>?) -> Map<String, Any?>?> {
        @Suppress("UNCHECKED_CAST")
        val encoded = Values.encode(data) as Map<String, Any?>
        return path to { current ->
            if (options?.merge == true) Values.merge(current.orEmpty(), encoded) else Values.replace(encoded)
        }
    }

    internal fun updateWrite(data: Map<String, Any?>): Pair<String, (Map<String, Any?>?) -> Map<String, Any?>?> =
        path to { current ->
            Values.update(current ?: throw FirebaseFirestoreException("No document to update: $path",
                FirebaseFirestoreException.Code.NOT_FOUND), data)
        }

    /**
     * Equality here compares only the path; the real reference also requires the same Firestore
     * instance.
     */
    override fun equals(other: Any?): Boolean = other is DocumentReference && other.path == path

    override fun hashCode(): Int = path.hashCode()
}
