/*
 * Converts JSON objects to and from RequestReceiptResponseApiModel, whose four fields are nullable
 * and have defaults. fromJson matches each key to an index and reads strings and the status code
 * through separate nullable adapters. It clears one mask0 bit per key found. When all four keys
 * were seen, it builds the model directly. Otherwise it reflectively calls a cached defaults-aware
 * constructor with the mask, so missing fields take their defaults. toJson rejects a null model
 * and writes all four keys in a fixed order.
 */
package com.fenvevo.receipts.core.generated.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RequestReceiptResponseApiModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RequestReceiptResponseApiModel>() {
  /**
   * Indices 0 to 3 returned by selectName match bits 0 to 3 of mask0 in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("_serverVersion", "_requestId",
      "_statusCode", "_status")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "serverVersion")

  /**
   * The boxed Integer type gives an adapter that reads JSON null as null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "statusCode")

  @Volatile
  private var constructorRef: Constructor<RequestReceiptResponseApiModel>? = null

  public override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("RequestReceiptResponseApiModel").append(')') }

  public override fun fromJson(reader: JsonReader): RequestReceiptResponseApiModel {
    var serverVersion: String? = null
    var requestId: String? = null
    var statusCode: Int? = null
    var status: String? = null
    // Starts as all ones, and each key found clears its bit, including a key whose value is null.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          serverVersion = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          requestId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          statusCode = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 means all four low bits are cleared. For example, JSON holding only _statusCode
    // and _status clears bits 2 and 3 and leaves 0xfffffff3. That takes the else branch, where
    // serverVersion and requestId fall back to their defaults.
    return if (mask0 == 0xfffffff0.toInt()) {
      RequestReceiptResponseApiModel(
          serverVersion = serverVersion,
          requestId = requestId,
          statusCode = statusCode,
          status = status
      )
    } else {
      // The parameter types must match the constructor exactly: boxed Integer for statusCode,
      // primitive int for the mask, then the marker type. The first lookup is cached in
      // constructorRef.
      val localConstructor: Constructor<RequestReceiptResponseApiModel> =
          this.constructorRef ?:
          RequestReceiptResponseApiModel::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaObjectType, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The final null fills the marker parameter, and mask0 tells the constructor which fields to
      // default.
      localConstructor.newInstance(
          serverVersion,
          requestId,
          statusCode,
          status,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: RequestReceiptResponseApiModel?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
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
