/*
 * Parse error; the three-argument form yields e.g. "Unexpected: 'x' at position 4".
 */
package com.zalsavel.android.serialization

class JsonParseException(message: String) : Exception(message) {

    constructor(char: Char, position: Int, message: String) : this("$message: '$char' at position $position")
}
