package com.zalsavel.android.serialization

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.reflect.KClass

/**
 * Reads JSON into classes whose constructor parameters carry @JsonDeserialize keys, and into
 * strings, numbers, booleans, enums (by name), lists, sets, maps and JsonElement.
 */
interface JsonDeserializer {

    companion object {
        fun create(): JsonDeserializer = JsonDeserializerImpl()
    }

    @Throws(JsonParseException::class)
    fun <T : Any> deserialize(json: String, type: KClass<T>): T

    /**
     * For generic targets: deserialize(json, object : TypeWrapper<List<Foo>>() {}).
     */
    @Throws(JsonParseException::class)
    fun <T> deserialize(json: String, typeWrapper: TypeWrapper<T>): T

    /**
     * Subclassed anonymously so the type argument survives erasure in the generic superclass.
     */
    abstract class TypeWrapper<T> {
        val type: Type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
    }
}
