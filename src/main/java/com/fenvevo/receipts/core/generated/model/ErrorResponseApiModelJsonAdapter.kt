/*
 * Converts ErrorResponseApiModel to and from a JSON object with Moshi. The object has a required
 * "error" object, handled by the ErrorApiModel adapter, and four optional metadata keys. fromJson
 * reads keys in any order and clears a bit in a mask for each optional key it sees. It then builds
 * the model through either the plain constructor or a cached reflective default-argument
 * constructor, while toJson writes all five keys in a fixed order.
 */
package com.fenvevo.receipts.core.generated.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ErrorResponseApiModelJsonAdapter(moshi: Moshi) :
    JsonAdapter<ErrorResponseApiModel>() {
  /**
   * Positions here are the indexes selectName returns and the when branches in fromJson match, so
   * the list and the branches must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("error", "_serverVersion",
      "_requestId", "_statusCode", "_status")

  private val errorApiModelAdapter: JsonAdapter<ErrorApiModel> =
      moshi.adapter(ErrorApiModel::class.java, emptySet(), "error")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "serverVersion")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "statusCode")

  /**
   * Volatile so a constructor cached on one thread is seen by others; threads racing on first use
   * may each look it up and store the same result.
   */
  @Volatile
  private var constructorRef: Constructor<ErrorResponseApiModel>? = null

  /**
   * 43 is the exact result length: 21 prefix characters, 21 for the model name and one closing
   * parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ErrorResponseApiModel").append(')') }

  override fun fromJson(reader: JsonReader): ErrorResponseApiModel {
    var mask0 = -1
    var error_: ErrorApiModel? = null
    var serverVersion: String? = null
    var requestId: String? = null
    var statusCode: Int? = null
    var status: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for "error" fails here, while an absent "error" key fails later through
        // missingProperty.
        0 -> error_ = errorApiModelAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error",
            "error", reader)
        1 -> {
          serverVersion = nullableStringAdapter.fromJson(reader)
          // Each optional key clears its own bit, 1 to 4, and any bit left set makes the
          // constructor use that parameter's default; an explicit JSON null therefore still counts
          // as present.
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
    // Seeing all four optional keys leaves exactly 0xFFFFFFE1. With only "error" and "_status",
    // mask0 is 0xFFFFFFEF, bits 1 to 3 stay set, and the reflective path below supplies those
    // three defaults.
    if (mask0 == 0xFFFFFFE1.toInt()) {
      // All parameters with reified types are in the constructor
      @Suppress("UNCHECKED_CAST")
      return ErrorResponseApiModel(
          error_ ?: throw Util.missingProperty("error", "error", reader),
          serverVersion,
          requestId,
          statusCode,
          status
      )
    }
    @Suppress("RedundantNullableReturnType", "UNCHECKED_CAST")
    val localConstructor: Constructor<ErrorResponseApiModel>? = constructorRef
    val localConstructorRef = localConstructor ?:
        ErrorResponseApiModel::class.java.getDeclaredConstructor(ErrorApiModel::class.java,
        String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        constructorRef = it
        }
    return localConstructorRef.newInstance(
        error_ ?: throw Util.missingProperty("error", "error", reader),
        serverVersion,
        requestId,
        statusCode,
        status,
        mask0,
        /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ErrorResponseApiModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    errorApiModelAdapter.toJson(writer, value_.error)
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
