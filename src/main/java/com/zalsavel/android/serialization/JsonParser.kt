package com.zalsavel.android.serialization

import kotlin.text.toBooleanStrictOrNull
import kotlin.text.toDoubleOrNull
import kotlin.text.toIntOrNull

/**
 * Returns the next character from the readable buffer and it's length as a Pair
 * with the character being the first element and the characters amount being
 * the second
 *
 * Exceptions:
 *  @throws Throws a JsonParseException if bad JSON is given
 *
 */
@Throws(JsonParseException::class)
internal fun String.readEscapeCharacter(position: Int): Pair<Char, Int> {
    return when (val char = this[position]) {
        'u' -> {
            // Four hex digits must follow the 'u' at position+1..position+4, so position+4 must be
            // a valid index; for "u00e9" at position 0 the length must be at least 5.
            if (position + 4 > this.length - 1)
                throw JsonParseException(char, position, "Unterminated escape sequence")

            var char = 0
            for (index in position + 1..position + 4) {
                val c = this[index]
                // Each hex digit adds four bits, so "0041" builds 0x41, which is 'A'.
                char = char shl 4
                char += (when (c) {
                    in '0'..'9' -> c - '0'
                    in 'a'..'f' -> c - 'a' + 10
                    in 'A'..'F' -> c - 'A' + 10
                    else -> throw NumberFormatException("\\u" + substring(position..(position+4)))
                })
            }

            // Five characters are consumed: the 'u' plus four digits. Every other escape consumes
            // one.
            Pair(char.toChar(), 5)
        }
        't' -> Pair('\t', 1)
        'b' -> Pair('\b', 1)
        'f' -> Pair('\u000C', 1)
        'n' -> Pair('\n', 1)
        'r' -> Pair('\r', 1)
        '\'' -> Pair(char, 1)
        '\"' -> Pair(char, 1)
        '\\' -> Pair(char, 1)
        '/' -> Pair(char, 1)
        '\n' -> Pair(char, 1)
        else -> throw JsonParseException("Invalid escape sequence")
    }
}

/**
 * Method for parsing a single value
 */
internal fun String.asJsonElement(): JsonElement = when(this) {
    "null" -> JsonNull()
    else -> {
        // The order matters: strict booleans match only "true" or "false", Int is tried before
        // Double so "3" stays an Int while "3.0" becomes a Double, and any other text becomes a
        // string.
        val boolean = this.toBooleanStrictOrNull()
        if (boolean != null) JsonPrimitive(boolean) else {
            val int = this.toIntOrNull()
            if (int != null) JsonPrimitive(int) else {
                val double = this.toDoubleOrNull()
                if (double != null) JsonPrimitive(double) else JsonPrimitive(this)
            }
        }
    }
}
