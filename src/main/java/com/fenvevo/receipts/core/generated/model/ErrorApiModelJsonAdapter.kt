/*
 * Reads and writes ErrorApiModel as a JSON object with the keys code, message and details, using
 * Moshi's adapters for String and Any.
 */
package com.fenvevo.receipts.core.generated.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ErrorApiModelJsonAdapter(moshi: Moshi) : JsonAdapter<ErrorApiModel>() {
  /**
   * selectName gives a name's index in this list, or -1 for any other key, and the when below
   * depends on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "message", "details")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "code")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "message")

  /**
   * Any reads JSON into Moshi's plain types, so an object becomes a map, an array a list and a
   * number a Double.
   */
  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter(Any::class.java, emptySet(), "details")

  override fun toString(): String = "GeneratedJsonAdapter(ErrorApiModel)"

  override fun fromJson(reader: JsonReader): ErrorApiModel {
    var code: String? = null
    var message: String? = null
    var details: Any? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for code fails here at once, while a missing code fails only at the return,
        // after the whole object is read.
        0 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        1 -> message = nullableStringAdapter.fromJson(reader)
        2 -> details = nullableAnyAdapter.fromJson(reader)
        -1 -> {
          // Unknown keys are skipped, name and value, so extra server fields don't stop parsing.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key repeats, the later value wins, since each match overwrites the variable.
    return ErrorApiModel(code ?: throw Util.missingProperty("code", "code", reader), message, details)
  }

  override fun toJson(writer: JsonWriter, value_: ErrorApiModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    stringAdapter.toJson(writer, value_.code)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("details")
    nullableAnyAdapter.toJson(writer, value_.details)
    writer.endObject()
  }
}
