/*
 * Converts JSON objects to and from ReceiptURLsResponseDataApiModel. Each of the keys default, pdf
 * and png must be present with a non-null string. fromJson matches each key by its index in
 * options and reads every value through one shared string adapter. It skips unknown keys, then
 * builds the model. toJson rejects a null model and writes the three keys in a fixed order.
 */
package com.fenvevo.receipts.core.generated.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ReceiptURLsResponseDataApiModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ReceiptURLsResponseDataApiModel>() {
  /**
   * The order here fixes what selectName returns: 0 for default, 1 for pdf, 2 for png, and -1 for
   * any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("default", "pdf", "png")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "default")

  public override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("ReceiptURLsResponseDataApiModel").append(')') }

  public override fun fromJson(reader: JsonReader): ReceiptURLsResponseDataApiModel {
    var _default: String? = null
    var _pdf: String? = null
    var _png: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null throws at once as an unexpected null. A key that appears twice keeps its
        // last value.
        0 -> _default = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("default",
            "default", reader)
        1 -> _pdf = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pdf", "pdf",
            reader)
        2 -> _png = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("png", "png",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key absent from the object leaves its variable null, which raises a missing-property error
    // naming that key.
    return ReceiptURLsResponseDataApiModel(
        default = _default ?: throw Util.missingProperty("default", "default", reader),
        pdf = _pdf ?: throw Util.missingProperty("pdf", "pdf", reader),
        png = _png ?: throw Util.missingProperty("png", "png", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ReceiptURLsResponseDataApiModel?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("default")
    stringAdapter.toJson(writer, value_.default)
    writer.name("pdf")
    stringAdapter.toJson(writer, value_.pdf)
    writer.name("png")
    stringAdapter.toJson(writer, value_.png)
    writer.endObject()
  }
}
