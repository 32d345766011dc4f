// Stand-in for Cloud Firestore's value handling: written objects become plain JSON-like trees (maps,
// lists, String, Boolean, Long, Double, null) through Gson, and trees map back to app classes with
// Gson. Also field-path access and the value comparison used by queries.
package com.google.firebase.firestore

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import java.math.BigInteger

internal object DocumentValues {
    /** Marks a field path that leads nowhere in a document. */
    val MISSING = Any()

    private val writer = GsonBuilder().serializeNulls().create()
    private val reader = Gson()

    /** The fields of a document written from [data], which must serialize to a JSON object. */
    fun toFields(data: Any): MutableMap<String, Any?> {
        @Suppress("UNCHECKED_CAST")
        return toTree(data) as? MutableMap<String, Any?>
            ?: throw IllegalArgumentException("Invalid data: a document must be a map or an object, not ${data.javaClass.name}")
    }

    fun toTree(value: Any?): Any? = fromJson(writer.toJsonTree(value))

    /**
     * Gson fills fields without calling a no-argument constructor or setters, while the real
     * toObject needs a public no-argument constructor and fails without one.
     */
    fun <T> toObject(fields: Map<String, Any?>, valueType: Class<T>): T =
        reader.fromJson(reader.toJsonTree(fields), valueType)

    fun copyFields(fields: Map<String, Any?>): MutableMap<String, Any?> =
        fields.entries.associateTo(LinkedHashMap()) { (key, value) -> key to copy(value) }

    /** The value at a dotted field path such as "social.id", or [MISSING]. */
    fun read(fields: Map<String, Any?>, path: String): Any? {
        var current: Any? = fields
        for (name in path.split('.')) {
            val map = current as? Map<*, *> ?: return MISSING
            if (!map.containsKey(name)) return MISSING
            current = map[name]
        }
        return current
    }

    /** Sets the value at a dotted field path, turning missing or non-map parents into maps. */
    fun write(fields: MutableMap<String, Any?>, path: String, value: Any?) {
        val names = path.split('.')
        var current = fields
        for (name in names.dropLast(1)) {
            @Suppress("UNCHECKED_CAST")
            val child = current[name] as? MutableMap<String, Any?> ?: LinkedHashMap<String, Any?>()
            current[name] = child
            current = child
        }
        current[names.last()] = value
    }

    fun isEqual(stored: Any?, wanted: Any?): Boolean =
        if (stored is Number && wanted is Number) compare(stored, wanted) == 0 else stored == wanted

    /**
     * Orders two values of the same kind (numbers numerically, strings, booleans); null when the kinds
     * differ, since a range filter never matches a value of another kind.
     */
    fun compare(a: Any?, b: Any?): Int? = when {
        a is Long && b is Long -> a.compareTo(b)
        a is Number && b is Number -> a.toDouble().compareTo(b.toDouble())
        a is String && b is String -> a.compareTo(b)
        a is Boolean && b is Boolean -> a.compareTo(b)
        else -> null
    }

    /** Sort order for orderBy: null, booleans, numbers, strings, then anything else. */
    fun sortOrder(a: Any?, b: Any?): Int = compare(a, b) ?: rank(a).compareTo(rank(b))

    private fun rank(value: Any?): Int = when (value) {
        null -> 0
        is Boolean -> 1
        is Number -> 2
        is String -> 3
        else -> 4
    }

    private fun copy(value: Any?): Any? = when (value) {
        is Map<*, *> -> value.entries.associateTo(LinkedHashMap<String, Any?>()) { (key, item) -> key.toString() to copy(item) }
        is List<*> -> value.mapTo(ArrayList()) { copy(it) }
        else -> value
    }

    private fun fromJson(element: JsonElement): Any? = when {
        element.isJsonNull -> null
        element.isJsonObject -> element.asJsonObject.entrySet().associateTo(LinkedHashMap<String, Any?>()) { (key, item) -> key to fromJson(item) }
        element.isJsonArray -> element.asJsonArray.mapTo(ArrayList()) { fromJson(it) }
        else -> fromPrimitive(element.asJsonPrimitive)
    }

    private fun fromPrimitive(primitive: JsonPrimitive): Any = when {
        primitive.isBoolean -> primitive.asBoolean
        primitive.isString -> primitive.asString
        else -> when (val number = primitive.asNumber) {
            is Long, is Int, is Short, is Byte, is BigInteger -> number.toLong()
            is Double -> number
            is Float -> number.toString().toDouble()
            else -> number.toString().let { it.toLongOrNull() ?: it.toDouble() }
        }
    }
}
