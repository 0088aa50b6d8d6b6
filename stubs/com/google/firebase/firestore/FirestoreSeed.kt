/*
 * Part of the Firestore stand-in: puts documents into the store from a JSON file, so that the
 * start command and the tests can give the app data. The file is one object whose keys are
 * document paths ("products/123") and whose values are the documents' fields. Whole numbers are
 * stored as Long, others as Double; an object {"_seconds": s, "_nanoseconds": n} is a Timestamp.
 */
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import java.io.File

internal object FirestoreSeed {

    fun load(firestore: FirebaseFirestore, fileName: String) {
        val root = File(fileName).reader().use { JsonParser.parseReader(it) }.asJsonObject
        synchronized(firestore) {
            for ((path, fields) in root.entrySet()) {
                @Suppress("UNCHECKED_CAST")
                firestore.documents[path.trim('/')] = value(fields) as Map<String, Any?>
            }
        }
    }

    private fun value(element: JsonElement): Any? = when {
        element.isJsonNull -> null
        element.isJsonArray -> element.asJsonArray.map { value(it) }
        element.isJsonObject -> element.asJsonObject.let { obj ->
            if (obj.has("_seconds") && obj.size() <= 2) {
                Timestamp(obj["_seconds"].asLong, obj["_nanoseconds"]?.asInt ?: 0)
            } else {
                obj.entrySet().associateTo(LinkedHashMap()) { it.key to value(it.value) }
            }
        }
        element.asJsonPrimitive.isBoolean -> element.asBoolean
        element.asJsonPrimitive.isNumber -> element.asBigDecimal.let {
            if (it.stripTrailingZeros().scale() <= 0) it.toLong() else it.toDouble()
        }
        else -> element.asString
    }
}
