/* Stand-in for Firestore's FieldPath: a dotted field path, or the document id. */
package com.google.firebase.firestore

class FieldPath private constructor(internal val path: String) {

    override fun equals(other: Any?): Boolean = other is FieldPath && other.path == path

    override fun hashCode(): Int = path.hashCode()

    override fun toString(): String = path

    companion object {
        internal const val DOCUMENT_ID = "__name__"

        @JvmStatic
        fun of(vararg fieldNames: String): FieldPath = FieldPath(fieldNames.joinToString("."))

        @JvmStatic
        fun documentId(): FieldPath = FieldPath(DOCUMENT_ID)
    }
}
