/*
 * Declares conversion of any value to a JsonElement tree or to JSON text. Both companion helpers
 * build a new JsonSerializerImpl on every call.
 */
package com.zalsavel.android.serialization

interface JsonSerializer {

    companion object {

        fun serializeToString(obj: Any): String {
            return JsonSerializer.create().serializeToString(obj)
        }

        fun create(): JsonSerializer {
            return JsonSerializerImpl()
        }
    }

    fun serializeToJson(obj: Any?): JsonElement

    fun serializeToString(obj: Any?): String
}
