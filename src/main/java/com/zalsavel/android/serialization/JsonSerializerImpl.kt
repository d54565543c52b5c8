/*
 * Turns any value into a JsonElement tree by recursive dispatch on its runtime class. Null becomes
 * JsonNull, and class objects, enums, BigDecimal, boxed primitives and strings become
 * JsonPrimitive. Iterables and arrays become JsonArray, and maps become JsonObject. Any other
 * object becomes a JsonObject that holds only the members marked with JsonSerialize, each keyed by
 * the annotation's value. serializeToString renders that tree as text.
 */
package com.zalsavel.android.serialization

import com.zalsavel.android.serialization.annotations.JsonSerialize
import java.math.BigDecimal
import kotlin.reflect.KClass

class JsonSerializerImpl : JsonSerializer {

    override fun serializeToJson(obj: Any?): JsonElement = obj?.let {
        val typeClass = obj::class.java

        // The first matching branch wins, so an Iterable is written as an array even if its class
        // also has annotated fields, and an enum is written as its name.
        when {
            obj is KClass<*> -> JsonPrimitive(obj.java.name) // KClass is a special case
            obj is Class<*> -> JsonPrimitive(obj.name)
            isBigDecimal(typeClass) -> JsonPrimitive(obj as BigDecimal)
            typeClass.isEnum -> JsonPrimitive((obj as Enum<*>).name)
            isBoolean(typeClass) -> JsonPrimitive(obj as Boolean)
            isInt(typeClass) -> JsonPrimitive(obj as Int)
            isLong(typeClass) -> JsonPrimitive(obj as Long)
            isShort(typeClass) -> JsonPrimitive(obj as Short)
            isFloat(typeClass) -> JsonPrimitive(obj as Float)
            isDouble(typeClass) -> JsonPrimitive(obj as Double)
            isString(typeClass) -> JsonPrimitive(obj as String)
            isIterable(typeClass) -> JsonArray().also { array ->
                for (element in (obj as Iterable<*>)) array.push(serializeToJson(element))
            }
            typeClass.isArray -> JsonArray().also { array ->
                for (element in obj as Array<*>) array.push(serializeToJson(element))
            }
            // Keys are written as their toString text, so an Int key 1 becomes "1".
            isMap(typeClass) -> JsonObject().also { jsonObject ->
                for ((key, value) in obj as Map<*, *>) jsonObject.put(key.toString(), serializeToJson(value))
            }
            else -> {
                JsonObject().also { jsonObject ->
                    val fields = getAllFields(typeClass)
                        .filter { field -> field.isAnnotationPresent(JsonSerialize::class.java) }
                        .associateWith { it.getAnnotation(JsonSerialize::class.java) }

                    // An annotated method named with a "$annotations" suffix is matched to the
                    // field whose name is the part before that suffix. Methods with no matching
                    // field share a null key and are skipped by the null check below. When the
                    // same field appears in both maps, the method's annotation replaces the
                    // field's in the sum.
                    val methods = getAllMethods(typeClass)
                        .filter { it.isAnnotationPresent(JsonSerialize::class.java) }
                        .associateBy { findField(typeClass,it.name.split("\$annotations")[0]) }
                        .mapValues { it.value.getAnnotation(JsonSerialize::class.java) }

                    (fields + methods).forEach { (field, annotation) ->
                        if (field != null) {
                            // The old accessibility flag is saved and restored around the read, so
                            // private fields can be read without staying accessible afterwards.
                            val fieldModifier = field.isAccessible
                            field.isAccessible = true

                            // Each field value is serialized recursively, so a nested annotated
                            // object becomes a nested JsonObject.
                            jsonObject.put(annotation.value, serializeToJson(field.get(obj)))
                            field.isAccessible = fieldModifier
                        }
                    }
                }
            }
        }
    } ?: JsonNull()

    /**
     * Builds the tree first and returns its toString rendering.
     */
    override fun serializeToString(obj: Any?) = serializeToJson(obj).toString()
}
