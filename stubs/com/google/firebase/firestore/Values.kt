/*
 * Part of the Firestore stand-in: maps objects to stored values and back, as the real client's
 * class mapper does (getters and public fields, @PropertyName, @Exclude, @DocumentId,
 * @ServerTimestamp, enums by name, Date as Timestamp, numbers as Long or Double), and applies
 * writes to nested fields.
 */
package com.google.firebase.firestore

import com.google.firebase.Timestamp
import java.lang.reflect.Field
import java.lang.reflect.Member
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import java.util.Date

internal object Values {

    /** A stored value: String, Long, Double, Boolean, Timestamp, Map, List, DocumentReference, FieldValue or null. */
    fun encode(value: Any?): Any? = when (value) {
        // Unlike the real mapper, which throws for them, this accepts Char, Short, Byte and other
        // Number types, arrays, non-List collections and maps with non-String keys, converting
        // each as below.
        null, is String, is Boolean, is Timestamp, is DocumentReference, is FieldValue -> value
        is Double, is Float -> value.toDouble()
        is Number -> value.toLong()
        is Char -> value.toString()
        is Date -> Timestamp(value)
        is Enum<*> -> enumName(value)
        is Map<*, *> -> value.entries.associateTo(LinkedHashMap()) { it.key.toString() to encode(it.value) }
        is Iterable<*> -> value.map { encode(it) }
        is Array<*> -> value.map { encode(it) }
        else -> encodeBean(value)
    }

    private fun enumName(value: Enum<*>): String =
        value.javaClass.getField(value.name).getAnnotation(PropertyName::class.java)?.value ?: value.name

    private fun encodeBean(value: Any): Map<String, Any?> {
        val properties = propertiesOf(value.javaClass)
        require(properties.isNotEmpty()) { "No properties to serialize found on class ${value.javaClass.name}" }
        val fields = LinkedHashMap<String, Any?>()
        for (property in properties.values) {
            val getter = property.getter ?: continue
            if (property.has(DocumentId::class.java)) continue
            val raw = if (getter is Method) getter.invoke(value) else (getter as Field).get(value)
            fields[property.name] = if (raw == null && property.has(ServerTimestamp::class.java)) {
                FieldValue.serverTimestamp()
            } else {
                encode(raw)
            }
        }
        return fields
    }

    /** Reads the stored [fields] of document [id] into a new [type]. */
    fun <T> toObject(fields: Map<String, Any?>, id: String, type: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return decodeBean(fields, type, id) as T
    }

    private fun decode(value: Any?, type: Type): Any? {
        if (value == null) return null
        if (type is WildcardType) return decode(value, type.upperBounds[0])
        if (type is ParameterizedType) {
            val raw = type.rawType as Class<*>
            return when {
                Map::class.java.isAssignableFrom(raw) -> (value as Map<*, *>).entries
                    .associateTo(LinkedHashMap()) { it.key.toString() to decode(it.value, type.actualTypeArguments[1]) }
                Iterable::class.java.isAssignableFrom(raw) -> (value as List<*>)
                    .mapTo(if (Set::class.java.isAssignableFrom(raw)) LinkedHashSet() else ArrayList()) {
                        decode(it, type.actualTypeArguments[0])
                    }
                else -> decode(value, raw)
            }
        }
        val cls = type as? Class<*> ?: return value
        return when {
            cls == Any::class.java || cls.isInstance(value) && value !is Map<*, *> -> value
            // Any stored value becomes a String here; the real mapper throws when it is not a
            // String.
            cls == String::class.java -> value.toString()
            // A value outside the Int range wraps silently here, where the real mapper throws.
            cls == Int::class.java || cls == Int::class.javaObjectType -> (value as Number).toInt()
            cls == Long::class.java || cls == Long::class.javaObjectType -> (value as Number).toLong()
            cls == Double::class.java || cls == Double::class.javaObjectType -> (value as Number).toDouble()
            cls == Float::class.java || cls == Float::class.javaObjectType -> (value as Number).toFloat()
            cls == Short::class.java || cls == Short::class.javaObjectType -> (value as Number).toShort()
            cls == Boolean::class.java || cls == Boolean::class.javaObjectType -> value as Boolean
            cls == Date::class.java -> (value as Timestamp).toDate()
            // An unknown name throws NoSuchElementException here; the real mapper throws a
            // RuntimeException that names the enum and the value.
            cls.isEnum -> cls.enumConstants.first { enumName(it as Enum<*>) == value }
            cls.isArray -> (value as List<*>).let { list ->
                java.lang.reflect.Array.newInstance(cls.componentType, list.size).also { array ->
                    list.forEachIndexed { i, e -> java.lang.reflect.Array.set(array, i, decode(e, cls.componentType)) }
                }
            }
            Map::class.java.isAssignableFrom(cls) || Iterable::class.java.isAssignableFrom(cls) -> value
            value is Map<*, *> -> decodeBean(value, cls, null)
            else -> throw RuntimeException("Could not deserialize object. Can't convert ${value.javaClass.name} to ${cls.name}")
        }
    }

    private fun decodeBean(fields: Map<*, *>, cls: Class<*>, id: String?): Any {
        val constructor = try {
            cls.getDeclaredConstructor().apply { isAccessible = true }
        } catch (e: NoSuchMethodException) {
            throw RuntimeException("Could not deserialize object. Class ${cls.name} does not define a no-argument constructor.")
        }
        val target = constructor.newInstance()
        // Stored fields with no matching property are skipped silently; the real mapper logs a
        // warning for each.
        for (property in propertiesOf(cls).values) {
            val value = if (property.has(DocumentId::class.java)) id else fields[property.name]
            if (value == null && !fields.containsKey(property.name) && !property.has(DocumentId::class.java)) continue
            val setter = property.setter ?: continue
            val type = if (setter is Method) setter.genericParameterTypes[0] else (setter as Field).genericType
            if (value == null && (type as? Class<*>)?.isPrimitive == true) continue
            if (setter is Method) setter.invoke(target, decode(value, type)) else (setter as Field).set(target, decode(value, type))
        }
        return target
    }

    private class Property(val name: String) {
        var getter: Member? = null
        var setter: Member? = null
        val annotated = ArrayList<java.lang.reflect.AnnotatedElement>()

        fun has(annotation: Class<out Annotation>) = annotated.any { it.isAnnotationPresent(annotation) }
    }

    private val cache = HashMap<Class<*>, Map<String, Property>>()

    /**
     * The properties of [cls]: public getters and public fields to read, setters, public fields and
     * else the backing field of the same name (Kotlin `val`s) to write.
     */
    private fun propertiesOf(cls: Class<*>): Map<String, Property> = synchronized(cache) {
        cache.getOrPut(cls) {
            val properties = LinkedHashMap<String, Property>()
            val declared = generateSequence(cls) { it.superclass }.takeWhile { it != Any::class.java }
                .flatMap { it.declaredFields.asSequence() }
                .filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) }
                .toList()
            fun backing(javaName: String) = declared.firstOrNull { it.name == javaName }
            for (method in cls.methods) {
                // Platform members such as Parcelable.getStability are no properties of the model.
                if (Modifier.isStatic(method.modifiers) || method.declaringClass.name.startsWith("java.") ||
                    method.declaringClass.name.startsWith("android.")) continue
                if (method.isAnnotationPresent(Exclude::class.java)) continue
                val n = method.name
                val isGetter = method.parameterCount == 0 && method.returnType != Void.TYPE &&
                    (n.startsWith("get") && n.length > 3 || n.startsWith("is") && n.length > 2)
                val isSetter = method.parameterCount == 1 && n.startsWith("set") && n.length > 3
                if (!isGetter && !isSetter) continue
                val bare = n.removePrefix(if (n.startsWith("is")) "is" else n.take(3))
                val field = backing(n).takeIf { n.startsWith("is") } ?: backing(bare.replaceFirstChar { it.lowercase() })
                if (field?.isAnnotationPresent(Exclude::class.java) == true) continue
                val name = method.getAnnotation(PropertyName::class.java)?.value
                    ?: field?.getAnnotation(PropertyName::class.java)?.value ?: serializedName(bare)
                val property = properties.getOrPut(name) { Property(name) }
                // A later getter or setter under the same name replaces an earlier one here; the
                // real mapper throws on such conflicts.
                if (isGetter) property.getter = method else property.setter = method
                property.annotated.add(method)
                field?.let { property.annotated.add(it) }
            }
            for (field in declared) {
                if (field.isAnnotationPresent(Exclude::class.java) || field.isSynthetic) continue
                val name = field.getAnnotation(PropertyName::class.java)?.value ?: field.name
                val public = Modifier.isPublic(field.modifiers)
                val property = properties[name] ?: if (public) Property(name).also { properties[name] = it } else continue
                field.isAccessible = true
                if (public && property.getter == null) property.getter = field
                // Non-public backing fields are written here when no setter exists; the real
                // mapper writes only through setters and public fields, so a Kotlin val keeps its
                // constructor default there.
                if (property.setter == null) property.setter = field
                property.annotated.add(field)
            }
            properties
        }
    }

    /** The real mapper's name for a getter without its prefix: the leading capitals lowered. */
    private fun serializedName(bare: String): String {
        val chars = bare.toCharArray()
        var i = 0
        while (i < chars.size && chars[i].isUpperCase()) chars[i] = chars[i++].lowercaseChar()
        return String(chars)
    }

    /** The value at dotted [path] inside [fields]. */
    fun valueAt(fields: Map<String, Any?>, path: String): Any? =
        path.split('.').fold(fields as Any?) { node, key -> (node as? Map<*, *>)?.get(key) }

    fun hasValueAt(fields: Map<String, Any?>, path: String): Boolean {
        val keys = path.split('.')
        val parent = keys.dropLast(1).fold(fields as Any?) { node, key -> (node as? Map<*, *>)?.get(key) }
        return parent is Map<*, *> && parent.containsKey(keys.last())
    }

    /** [fields] with each dotted path of [updates] set (sentinels resolved against what is stored). */
    fun update(fields: Map<String, Any?>, updates: Map<String, Any?>): Map<String, Any?> {
        val result = deepCopy(fields)
        for ((path, value) in updates) {
            val keys = path.split('.')
            var node = result
            for (key in keys.dropLast(1)) {
                @Suppress("UNCHECKED_CAST")
                node = (node[key] as? MutableMap<String, Any?>) ?: LinkedHashMap<String, Any?>().also { node[key] = it }
            }
            put(node, keys.last(), encode(value))
        }
        return result
    }

    /** [fields] with [data] merged in: nested maps merge, other values replace. */
    fun merge(fields: Map<String, Any?>, data: Map<String, Any?>): Map<String, Any?> {
        val result = deepCopy(fields)
        for ((key, value) in data) {
            val current = result[key]
            if (value is Map<*, *> && current is Map<*, *>) {
                @Suppress("UNCHECKED_CAST")
                result[key] = merge(current as Map<String, Any?>, value as Map<String, Any?>)
            } else {
                put(result, key, value)
            }
        }
        return result
    }

    /** [data] as a document, its sentinels resolved against nothing. */
    fun replace(data: Map<String, Any?>): Map<String, Any?> = resolveNested(data)

    /**
     * A delete sentinel just drops its key here, even in a plain set; the real client rejects
     * FieldValue.delete() outside update and merging set.
     */
    private fun resolveNested(fields: Map<String, Any?>): Map<String, Any?> = fields.mapValuesTo(LinkedHashMap()) { (_, v) ->
        @Suppress("UNCHECKED_CAST")
        when (v) {
            is FieldValue -> v.resolve(null)
            is Map<*, *> -> resolveNested(v as Map<String, Any?>)
            else -> v
        }
    }.also { map -> map.entries.removeAll { it.value === FieldValue.DELETED } }

    private fun put(node: MutableMap<String, Any?>, key: String, value: Any?) {
        val resolved = if (value is FieldValue) value.resolve(node[key]) else value
        if (resolved === FieldValue.DELETED) node.remove(key) else node[key] = if (resolved is Map<*, *>) {
            @Suppress("UNCHECKED_CAST")
            resolveNested(resolved as Map<String, Any?>)
        } else {
            resolved
        }
    }

    private fun deepCopy(fields: Map<String, Any?>): MutableMap<String, Any?> = fields.mapValuesTo(LinkedHashMap()) { (_, v) ->
        @Suppress("UNCHECKED_CAST")
        if (v is Map<*, *>) deepCopy(v as Map<String, Any?>) else v
    }

    /** Firestore's order of values: null, booleans, numbers, timestamps, strings, references, lists, maps. */
    fun compare(a: Any?, b: Any?): Int {
        fun rank(v: Any?) = when (v) {
            null -> 0
            is Boolean -> 1
            is Number -> 2
            is Timestamp -> 3
            is String -> 4
            is DocumentReference -> 5
            is List<*> -> 6
            else -> 7
        }
        val byRank = rank(a).compareTo(rank(b))
        if (byRank != 0) return byRank
        // All maps compare equal and NaN sorts after other numbers here; Firestore orders maps by
        // their entries and puts NaN before every other number.
        return when (a) {
            is Boolean -> a.compareTo(b as Boolean)
            is Number -> a.toDouble().compareTo((b as Number).toDouble())
            is Timestamp -> a.compareTo(b as Timestamp)
            is String -> a.compareTo(b as String)
            is DocumentReference -> a.path.compareTo((b as DocumentReference).path)
            is List<*> -> (a zip (b as List<*>)).map { (x, y) -> compare(x, y) }.firstOrNull { it != 0 }
                ?: a.size.compareTo(b.size)
            else -> 0
        }
    }

    fun same(a: Any?, b: Any?): Boolean = compare(a, b) == 0 && (a !is Map<*, *> || a == b)
}
