/*
 * Turns JSON text into the object named by a KClass or TypeWrapper in one pass, without first
 * building a tree. deserialize drives an Expect state machine over the characters. It sends quoted
 * text to readString, every leaf to scalar, and every closed container to build, which fills
 * constructor arguments by key through creator. The constructor lookup for each class is cached in
 * creators for the life of the instance. Malformed text, unknown enum names, unsupported target
 * types and failing constructors surface as JsonParseException.
 */
package com.zalsavel.android.serialization

import com.zalsavel.android.serialization.annotations.JsonDeserialize
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.WildcardType
import kotlin.reflect.KClass

/**
 * Reads the text once, left to right. Each open array or object is a PendingDeserialization whose
 * children are the values read so far (Pair(key, value) inside objects); it becomes a value of its
 * class when it closes. The class of every value comes from its parent: the element type of a
 * collection, the value type of a map, or the constructor parameter annotated with its key.
 * Untyped values (Any, JsonElement) and values under unknown keys are read as JsonElement.
 */
internal class JsonDeserializerImpl : JsonDeserializer {

    /**
     * VALUE_OR_CLOSE and KEY_OR_CLOSE hold only right after an opening bracket, so an empty
     * container can close but a trailing comma cannot. In [1,] the ']' arrives under VALUE, reads
     * as an empty token and throws. NEXT follows each value inside a container, and END follows
     * the top-level value, after which only whitespace is accepted.
     */
    private enum class Expect { VALUE, VALUE_OR_CLOSE, KEY, KEY_OR_CLOSE, COLON, NEXT, END }

    private class Creator(val constructor: Constructor<*>, val parameters: Map<String, Pair<Int, Type>>)

    /** Stands for a null element of a typed collection, since children hold no nulls. */
    private object NullElement

    private val creators = HashMap<Class<*>, Creator>()

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> deserialize(json: String, type: KClass<T>): T = deserialize(json, type.javaObjectType as Type) as T

    @Suppress("UNCHECKED_CAST")
    override fun <T> deserialize(json: String, typeWrapper: JsonDeserializer.TypeWrapper<T>): T =
        deserialize(json, typeWrapper.type) as T

    private fun deserialize(json: String, type: Type): Any? {
        val pending = ArrayDeque<PendingDeserialization>()
        // The latest key read in each open object, parallel to pending.
        val keys = ArrayDeque<String?>()
        var result: Any? = null
        var expect = Expect.VALUE
        var position = 0

        // Gives the type the next value must have: the requested type at top level, Foo inside
        // List<Foo>, Foo for the values of Map<String, Foo>, and the annotated parameter's type
        // inside a class. Unknown keys, JsonElement parents and missing type arguments give Any,
        // which is read as JsonElement.
        fun childType(): Type {
            val parent = pending.lastOrNull() ?: return type
            return when {
                isIterable(parent.clazz) -> parent.genericTypeArgs.firstOrNull()
                isMap(parent.clazz) -> parent.genericTypeArgs.getOrNull(1)
                JsonElement::class.java.isAssignableFrom(parent.clazz) -> null
                else -> keys.last()?.let { creator(parent.clazz).parameters[it] }?.second
            } ?: Any::class.java
        }

        // Inside an array, a null is stored as NullElement so build can tell it apart; inside an
        // object, the key goes with the value. Storing the top-level value sets END and skips
        // NEXT.
        fun store(value: Any?) {
            val parent = pending.lastOrNull()
            when {
                parent == null -> { result = value; expect = Expect.END; return }
                parent.isArray() -> parent.children.add(value ?: NullElement)
                else -> parent.children.add(keys.last() to value)
            }
            expect = Expect.NEXT
        }

        try {
            while (position < json.length) {
                val char = json[position]
                val inObject = pending.lastOrNull()?.isArray() == false
                when {
                    char.isWhitespace() -> position++
                    char == '"' && inObject && (expect == Expect.KEY || expect == Expect.KEY_OR_CLOSE) -> {
                        val (key, end) = readString(json, position)
                        keys[keys.lastIndex] = key
                        position = end
                        expect = Expect.COLON
                    }
                    char == ':' && expect == Expect.COLON -> { position++; expect = Expect.VALUE }
                    char == ',' && expect == Expect.NEXT -> { position++; expect = if (inObject) Expect.KEY else Expect.VALUE }
                    (char == '}' && inObject && (expect == Expect.NEXT || expect == Expect.KEY_OR_CLOSE)) ||
                            (char == ']' && !inObject && pending.isNotEmpty() && (expect == Expect.NEXT || expect == Expect.VALUE_OR_CLOSE)) -> {
                        // The keys slot and the pending entry are popped together. The built
                        // container is stored in its parent, or becomes the result if it was the
                        // outermost.
                        position++
                        keys.removeLast()
                        store(build(pending.removeLast()))
                    }
                    expect == Expect.VALUE || expect == Expect.VALUE_OR_CLOSE -> when (char) {
                        '{', '[' -> {
                            // An untyped target becomes a JsonObject or JsonArray, chosen by its
                            // bracket. Otherwise '[' needs an Iterable class and '{' any other
                            // class. So '[' for a String field throws here, while '{' for a String
                            // field passes and fails later in creator.
                            val target = childType()
                            var clazz = rawClass(target)
                            if (clazz == Any::class.java || JsonElement::class.java.isAssignableFrom(clazz)) {
                                clazz = if (char == '{') JsonObject::class.java else JsonArray::class.java
                            } else if ((char == '[') != isIterable(clazz)) {
                                throw JsonParseException(char, position, "Expected a value of ${clazz.name}")
                            }
                            pending.addLast(PendingDeserialization(clazz, typeArguments(target), mutableListOf()))
                            keys.addLast(null)
                            position++
                            expect = if (char == '{') Expect.KEY_OR_CLOSE else Expect.VALUE_OR_CLOSE
                        }
                        '"' -> {
                            val (text, end) = readString(json, position)
                            position = end
                            // Quoted text also goes through scalar, so the target class picks the
                            // conversion. Only the unquoted token null becomes null; "null" in
                            // quotes stays that string for a String target.
                            store(scalar(childType(), text, quoted = true))
                        }
                        else -> {
                            // A bare token runs to the next delimiter or whitespace: in [12,true]
                            // the token at position 1 is 12. A stray delimiter gives an empty
                            // token and throws.
                            val end = (position until json.length)
                                .firstOrNull { json[it] in ",:]}" || json[it].isWhitespace() } ?: json.length
                            if (end == position) throw JsonParseException(char, position, "Expected a value")
                            store(scalar(childType(), json.substring(position, end), quoted = false))
                            position = end
                        }
                    }
                    else -> throw JsonParseException(char, position, "Unexpected character")
                }
            }
        } catch (e: NumberFormatException) {
            throw JsonParseException("Invalid number: ${e.message}")
        }
        // Only storing a top-level value sets END, so empty or whitespace-only text, and text that
        // stops inside a container, both throw here.
        if (expect != Expect.END) throw JsonParseException("Unexpected end of JSON")
        return result
    }

    private fun PendingDeserialization.isArray() = isIterable(clazz) || clazz == JsonArray::class.java

    /**
     * Returns the text of the string that starts at [start] and the position after its closing
     * quote.
     */
    private fun readString(json: String, start: Int): Pair<String, Int> {
        val text = StringBuilder()
        var position = start + 1
        while (position < json.length) {
            when (val char = json[position]) {
                '"' -> return text.toString() to position + 1
                '\\' -> {
                    if (position + 1 >= json.length) break
                    val (escaped, length) = json.readEscapeCharacter(position + 1)
                    text.append(escaped)
                    position += 1 + length
                }
                else -> { text.append(char); position++ }
            }
        }
        throw JsonParseException('"', start, "Unterminated string")
    }

    /**
     * Untyped targets are checked first, so for them even null goes to asJsonElement. For typed
     * targets, an unquoted null returns null before any conversion. Other bare text for a String
     * target stays text, so 123 reads as "123". Enum names must match exactly, case included.
     */
    private fun scalar(type: Type, text: String, quoted: Boolean): Any? {
        val clazz = rawClass(type)
        return when {
            clazz == Any::class.java || JsonElement::class.java.isAssignableFrom(clazz) ->
                if (quoted) JsonPrimitive(text) else text.asJsonElement()
            !quoted && text == "null" -> null
            isString(clazz) -> text
            clazz.isEnum -> clazz.enumConstants.firstOrNull { (it as Enum<*>).name == text }
                ?: throw JsonParseException("${clazz.name} has no constant $text")
            isBoolean(clazz) -> JsonPrimitive(text).asBoolean
            isInt(clazz) -> JsonPrimitive(text).asInt
            isLong(clazz) -> JsonPrimitive(text).asLong
            isShort(clazz) -> JsonPrimitive(text).asShort
            isFloat(clazz) -> JsonPrimitive(text).asFloat
            isDouble(clazz) -> JsonPrimitive(text).asDouble
            isBigDecimal(clazz) -> JsonPrimitive(text).asBigDecimal
            else -> throw JsonParseException("Cannot read ${clazz.name} from $text")
        }
    }

    /**
     * Collections unwrap NullElement: a Set target gets a LinkedHashSet, which keeps order and
     * drops duplicates, and any other Iterable gets an ArrayList. Maps keep key order and the last
     * value of a repeated key. For classes, unknown keys are skipped, a repeated key keeps its
     * last value, and missing or unannotated parameters get null.
     */
    @Suppress("UNCHECKED_CAST")
    private fun build(pending: PendingDeserialization): Any {
        val clazz = pending.clazz
        val children = pending.children
        return when {
            clazz == JsonObject::class.java -> JsonObject().also { jsonObject ->
                for ((key, value) in children as List<Pair<String, JsonElement>>) jsonObject.put(key, value)
            }
            clazz == JsonArray::class.java -> JsonArray().also { array ->
                for (element in children) array.push(element as JsonElement)
            }
            isIterable(clazz) -> children.map { if (it === NullElement) null else it }.let {
                if (Set::class.java.isAssignableFrom(clazz)) LinkedHashSet(it) else ArrayList(it)
            }
            isMap(clazz) -> (children as List<Pair<String, Any?>>).toMap(LinkedHashMap())
            else -> {
                val creator = creator(clazz)
                val arguments = arrayOfNulls<Any>(creator.constructor.parameterCount)
                for ((key, value) in children as List<Pair<String, Any?>>) {
                    creator.parameters[key]?.let { (index, _) -> arguments[index] = value }
                }
                // A null for a primitive parameter makes newInstance throw
                // IllegalArgumentException. A Kotlin non-null parameter given null throws inside
                // the constructor, which arrives as InvocationTargetException. Both become
                // JsonParseException.
                try {
                    creator.constructor.newInstance(*arguments)
                } catch (e: InvocationTargetException) {
                    throw JsonParseException("Cannot create ${clazz.name}: ${e.targetException.message}")
                } catch (e: IllegalArgumentException) {
                    throw JsonParseException("Cannot create ${clazz.name}: ${e.message}")
                }
            }
        }
    }

    /**
     * The constructor whose parameters carry @JsonDeserialize, with each key's parameter index and
     * type.
     */
    private fun creator(clazz: Class<*>): Creator = creators.getOrPut(clazz) {
        // Uses the first declared constructor that has any annotated parameter; isAccessible lets
        // a private one be called. If two parameters share a key, toMap keeps the later one.
        val constructor = clazz.declaredConstructors.firstOrNull { constructor ->
            constructor.parameterAnnotations.any { annotations -> annotations.any { it is JsonDeserialize } }
        } ?: throw JsonParseException("${clazz.name} has no constructor with @JsonDeserialize parameters")
        constructor.isAccessible = true
        val types = constructor.genericParameterTypes
        val parameters = constructor.parameterAnnotations.withIndex().mapNotNull { (index, annotations) ->
            annotations.filterIsInstance<JsonDeserialize>().firstOrNull()?.let { it.value to (index to types[index]) }
        }.toMap()
        Creator(constructor, parameters)
    }

    /**
     * A wildcard reads as its upper bound, so List<? extends Foo>, the form Kotlin's List<out E>
     * can take, gives Foo's raw class. Type variables and generic array types fall back to Any.
     */
    private fun rawClass(type: Type): Class<*> = when (type) {
        is Class<*> -> type
        is ParameterizedType -> type.rawType as Class<*>
        is WildcardType -> rawClass(type.upperBounds[0])
        else -> Any::class.java
    }

    private fun typeArguments(type: Type): Array<Type> = when (type) {
        is ParameterizedType -> type.actualTypeArguments
        is WildcardType -> typeArguments(type.upperBounds[0])
        else -> emptyArray()
    }
}
