/* Stand-in for Firestore's DocumentSnapshot: the fields of one document as read, and their mapping to objects. */
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import java.util.Date

open class DocumentSnapshot internal constructor(val reference: DocumentReference, private val fields: Map<String, Any?>?) {

    val id: String get() = reference.id

    open val data: Map<String, Any?>? get() = fields

    fun exists(): Boolean = fields != null

    fun contains(field: String): Boolean = fields != null && Values.hasValueAt(fields, field)

    fun get(field: String): Any? = fields?.let { Values.valueAt(it, field) }

    /**
     * A field of another type fails with ClassCastException here; the real snapshot throws a
     * RuntimeException naming the field and the expected type.
     */
    fun getString(field: String): String? = get(field) as String?

    fun getLong(field: String): Long? = (get(field) as Number?)?.toLong()

    fun getDouble(field: String): Double? = (get(field) as Number?)?.toDouble()

    fun getBoolean(field: String): Boolean? = get(field) as Boolean?

    fun getTimestamp(field: String): Timestamp? = get(field) as Timestamp?

    fun getDate(field: String): Date? = getTimestamp(field)?.toDate()

    open fun <T> toObject(valueType: Class<T>): T? = fields?.let { Values.toObject(it, id, valueType) }

    internal fun has(path: FieldPath): Boolean =
        path.path == FieldPath.DOCUMENT_ID || fields != null && Values.hasValueAt(fields, path.path)

    internal fun valueOf(path: FieldPath): Any? = if (path.path == FieldPath.DOCUMENT_ID) id else get(path.path)

    override fun equals(other: Any?): Boolean =
        other is DocumentSnapshot && other.reference == reference && other.fields == fields

    override fun hashCode(): Int = reference.hashCode()
}

/** A document that a query found: it always exists. */
class QueryDocumentSnapshot internal constructor(reference: DocumentReference, fields: Map<String, Any?>) :
    DocumentSnapshot(reference, fields) {

    override val data: Map<String, Any?> get() = super.data!!

    override fun <T> toObject(valueType: Class<T>): T = super.toObject(valueType)!!
}
