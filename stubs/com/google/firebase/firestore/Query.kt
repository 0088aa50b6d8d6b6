/* Stand-in for Firestore's Query: filters, orders and limits the documents of a collection. */
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task

open class Query internal constructor(
    val firestore: FirebaseFirestore,
    private val collectionPath: String,
    private val filters: List<(DocumentSnapshot) -> Boolean> = emptyList(),
    private val orders: List<Pair<String, Direction>> = emptyList(),
    private val limit: Long = Long.MAX_VALUE,
) {

    enum class Direction { ASCENDING, DESCENDING }

    private fun with(
        filter: ((DocumentSnapshot) -> Boolean)? = null,
        order: Pair<String, Direction>? = null,
        limit: Long = this.limit,
    ) = Query(firestore, collectionPath, filters + listOfNotNull(filter), orders + listOfNotNull(order), limit)

    fun whereEqualTo(field: String, value: Any?): Query = whereEqualTo(FieldPath.of(field), value)

    fun whereEqualTo(fieldPath: FieldPath, value: Any?): Query {
        val expected = Values.encode(value)
        return with(filter = { it.has(fieldPath) && Values.same(it.valueOf(fieldPath), expected) })
    }

    /** Documents without the field are left out, as the real query does. */
    fun whereNotEqualTo(field: String, value: Any?): Query {
        val path = FieldPath.of(field)
        val expected = Values.encode(value)
        return with(filter = { it.has(path) && !Values.same(it.valueOf(path), expected) })
    }

    fun whereArrayContains(field: String, value: Any): Query {
        val path = FieldPath.of(field)
        val expected = Values.encode(value)
        return with(filter = { doc -> (doc.valueOf(path) as? List<*>)?.any { Values.same(it, expected) } == true })
    }

    fun whereIn(field: String, values: List<Any?>): Query = whereIn(FieldPath.of(field), values)

    fun whereIn(fieldPath: FieldPath, values: List<Any?>): Query {
        // No cap on the list length here, unlike the real client.
        require(values.isNotEmpty()) { "Invalid Query. A non-empty array is required for 'in' filters." }
        val expected = values.map { Values.encode(it) }
        return with(filter = { doc -> doc.has(fieldPath) && expected.any { Values.same(doc.valueOf(fieldPath), it) } })
    }

    /** Documents without the field are left out, as the real query does. */
    @JvmOverloads
    fun orderBy(field: String, direction: Direction = Direction.ASCENDING): Query {
        val path = FieldPath.of(field)
        return with(filter = { it.has(path) }, order = field to direction)
    }

    /**
     * Non-positive limits are not rejected here, unlike the real client.
     */
    fun limit(limit: Long): Query = with(limit = limit)

    /** Both bounds are inclusive and apply to the first orderBy field, as in the real query. */
    fun startAt(vararg values: Any): Query {
        // Only the first value is used, unencoded; the real query pairs each value with its
        // orderBy field.
        val field = orders.first().first
        return with(filter = { Values.compare(it.get(field), values.first()) >= 0 })
    }

    fun endAt(vararg values: Any): Query {
        val field = orders.first().first
        return with(filter = { Values.compare(it.get(field), values.first()) <= 0 })
    }

    fun get(): Task<QuerySnapshot> = FirebaseFirestore.complete { snapshot() }

    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        firestore.addListener({ snapshot() }, listener)

    internal fun snapshot(): QuerySnapshot {
        var documents = firestore.readCollection(collectionPath)
            .map { (path, fields) -> QueryDocumentSnapshot(DocumentReference(firestore, path), fields) }
            .filter { doc -> filters.all { it(doc) } }
        if (orders.isNotEmpty()) {
            // Ties keep ascending id order even when sorting descending; the real query breaks
            // ties by id in the last orderBy's direction.
            documents = documents.sortedWith { a, b ->
                orders.asSequence().map { (field, direction) ->
                    val order = Values.compare(a.get(field), b.get(field))
                    if (direction == Direction.DESCENDING) -order else order
                }.firstOrNull { it != 0 } ?: 0
            }
        }
        return QuerySnapshot(this, documents.take(limit.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()))
    }
}
