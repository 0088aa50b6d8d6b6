/* Stand-in for Firestore's QuerySnapshot: the documents a query found, in its order. */
package com.google.firebase.firestore

class QuerySnapshot internal constructor(val query: Query, private val found: List<QueryDocumentSnapshot>) :
    Iterable<QueryDocumentSnapshot> {

    val documents: List<DocumentSnapshot> get() = found

    val isEmpty: Boolean get() = found.isEmpty()

    fun size(): Int = found.size

    fun <T> toObjects(clazz: Class<T>): List<T> = found.map { it.toObject(clazz) }

    override fun iterator(): Iterator<QueryDocumentSnapshot> = found.iterator()

    /**
     * Equality here ignores the query, which the real snapshot also compares.
     */
    override fun equals(other: Any?): Boolean = other is QuerySnapshot && other.found == found

    override fun hashCode(): Int = found.hashCode()
}
