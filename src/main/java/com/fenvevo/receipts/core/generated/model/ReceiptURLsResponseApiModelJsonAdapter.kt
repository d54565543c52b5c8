/*
 * Converts ReceiptURLsResponseApiModel to and from a JSON object with Moshi: a required "data"
 * object, delegated to the ReceiptURLsResponseDataApiModel adapter, plus four optional metadata
 * keys. fromJson scans keys in any order, skips unknown ones and tracks the optional keys it saw
 * in a bit mask. It then picks the direct constructor or a reflective default-argument constructor
 * cached in constructorRef, and toJson writes every key in a fixed order.
 */
package com.fenvevo.receipts.core.generated.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ReceiptURLsResponseApiModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ReceiptURLsResponseApiModel>() {
  /**
   * selectName returns an index into this list that the when branches in fromJson match, so the
   * order of names here matters.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "_serverVersion",
      "_requestId", "_statusCode", "_status")

  private val receiptURLsResponseDataApiModelAdapter: JsonAdapter<ReceiptURLsResponseDataApiModel>
      = moshi.adapter(ReceiptURLsResponseDataApiModel::class.java, emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "serverVersion")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "statusCode")

  /**
   * Filled on first use and read without locking; volatile makes the stored constructor visible
   * across threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ReceiptURLsResponseApiModel>? = null

  /**
   * 49 matches the result length: 21 for the prefix, 27 for the model name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(49) {
      append("GeneratedJsonAdapter(").append("ReceiptURLsResponseApiModel").append(')') }

  override fun fromJson(reader: JsonReader): ReceiptURLsResponseApiModel {
    // All bits start set, so every defaulted parameter takes its default until its key is read; a
    // repeated key just overwrites its value and clears the same bit again.
    var mask0 = -1
    var data_: ReceiptURLsResponseDataApiModel? = null
    var serverVersion: String? = null
    var requestId: String? = null
    var statusCode: Int? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data_ = receiptURLsResponseDataApiModelAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("data_", "data", reader)
        1 -> {
          serverVersion = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
        2 -> {
          requestId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
        3 -> {
          statusCode = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFF7.toInt()
        }
        4 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFEF.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFE1 is -1 with bits 1 to 4 cleared, meaning every optional key appeared and
    // reflection can be skipped.
    if (mask0 == 0xFFFFFFE1.toInt()) {
      // All parameters with reified types are in the constructor
      @Suppress("UNCHECKED_CAST")
      return ReceiptURLsResponseApiModel(
          data_ ?: throw Util.missingProperty("data_", "data", reader),
          serverVersion,
          requestId,
          statusCode,
          status
      )
    }
    @Suppress("RedundantNullableReturnType", "UNCHECKED_CAST")
    val localConstructor: Constructor<ReceiptURLsResponseApiModel>? = constructorRef
    // The signature is the five properties, then a primitive int mask and the
    // DefaultConstructorMarker that Kotlin adds for constructors with default values; null is
    // passed for the marker.
    val localConstructorRef = localConstructor ?:
        ReceiptURLsResponseApiModel::class.java.getDeclaredConstructor(ReceiptURLsResponseDataApiModel::class.java,
        String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it
        }
    return localConstructorRef.newInstance(
        data_ ?: throw Util.missingProperty("data_", "data", reader),
        serverVersion,
        requestId,
        statusCode,
        status,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ReceiptURLsResponseApiModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    // Optional keys are written even when their value is null; Moshi's JsonWriter drops a null
    // value and its name unless serializeNulls is enabled.
    receiptURLsResponseDataApiModelAdapter.toJson(writer, value_.data)
    writer.name("_serverVersion")
    nullableStringAdapter.toJson(writer, value_.serverVersion)
    writer.name("_requestId")
    nullableStringAdapter.toJson(writer, value_.requestId)
    writer.name("_statusCode")
    nullableIntAdapter.toJson(writer, value_.statusCode)
    writer.name("_status")
    nullableStringAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
