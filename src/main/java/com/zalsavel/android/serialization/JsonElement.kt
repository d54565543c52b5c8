package com.zalsavel.android.serialization

/**
 * A JSON value; toString gives its JSON text.
 */
abstract class JsonElement {
    override fun toString(): String = super.toString()
}

class JsonNull : JsonElement() {
    override fun toString() = "null"
}

class JsonArray : JsonElement() {
    private val elements = mutableListOf<JsonElement>()

    fun push(element: JsonElement) {
        elements.add(element)
    }

    override fun toString() = elements.joinToString(",", "[", "]")
}

/**
 * Keys keep the order in which they were put; putting a key again replaces its value.
 */
class JsonObject : JsonElement() {
    private val members = linkedMapOf<String, JsonElement>()

    fun put(key: String, element: JsonElement) {
        members[key] = element
    }

    override fun toString() =
        members.entries.joinToString(",", "{", "}") { (key, value) -> "${JsonPrimitive(key)}:$value" }
}
