/* Stand-in for Firestore's FieldValue: sentinels that a write resolves against the stored value. */
package com.google.firebase.firestore

import com.google.firebase.Timestamp

abstract class FieldValue internal constructor() {

    /** The value this sentinel leaves in the field, given the [current] one; [DELETED] removes it. */
    internal abstract fun resolve(current: Any?): Any?

    private class ArrayUnion(val elements: List<Any?>) : FieldValue() {
        override fun resolve(current: Any?): Any? =
            (current as? List<*>).orEmpty().let { it + elements.filter { e -> e !in it } }
    }

    companion object {
        internal val DELETED = Any()

        @JvmStatic
        fun delete(): FieldValue = object : FieldValue() {
            override fun resolve(current: Any?): Any = DELETED
        }

        @JvmStatic
        fun serverTimestamp(): FieldValue = object : FieldValue() {
            override fun resolve(current: Any?): Any = Timestamp.now()
        }

        @JvmStatic
        fun increment(l: Long): FieldValue = object : FieldValue() {
            override fun resolve(current: Any?): Any = (current as? Number)?.toLong()?.plus(l) ?: l
        }

        @JvmStatic
        fun arrayUnion(vararg elements: Any?): FieldValue = ArrayUnion(elements.map { Values.encode(it) })
    }
}
