/*
 * Converts JSON objects to and from RequestReceiptBodyApiModel, whose two fields are nullable and
 * have defaults. fromJson records in the bit mask mask0 which keys appeared. If both keys
 * appeared, it calls the normal constructor. Otherwise it calls a defaults-aware constructor found
 * by reflection and cached, passing the mask so that absent fields take their declared defaults.
 * toJson writes both keys in a fixed order.
 */
package com.fenvevo.receipts.core.generated.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class RequestReceiptBodyApiModelJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RequestReceiptBodyApiModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("email", "mobilePhone")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "email")

  @Volatile
  private var constructorRef: Constructor<RequestReceiptBodyApiModel>? = null

  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("RequestReceiptBodyApiModel").append(')') }

  public override fun fromJson(reader: JsonReader): RequestReceiptBodyApiModel {
    var email: String? = null
    var mobilePhone: String? = null
    // All bits start set. Clearing bit i marks parameter i as read from JSON, and a bit left set
    // tells the constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          email = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even when the value is JSON null, so an explicit null counts as
          // supplied.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          mobilePhone = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means bits 0 and 1 are both cleared, so both keys were present. For example, JSON
    // with only email leaves mask0 at 0xfffffffe and takes the reflective path.
    return if (mask0 == 0xfffffffc.toInt()) {
      RequestReceiptBodyApiModel(
          email = email,
          mobilePhone = mobilePhone
      )
    } else {
      // The constructor looked up takes two Strings, the int mask and a marker. After the first
      // lookup it is stored in constructorRef, so later calls skip reflection.
      val localConstructor: Constructor<RequestReceiptBodyApiModel> =
          this.constructorRef ?: RequestReceiptBodyApiModel::class.java.getDeclaredConstructor(
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The trailing null fills the marker parameter. Fields whose bit is still set in mask0
      // receive their defaults, here null.
      localConstructor.newInstance(
          email,
          mobilePhone,
          mask0,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: RequestReceiptBodyApiModel?): Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("email")
    nullableStringAdapter.toJson(writer, value_.email)
    writer.name("mobilePhone")
    nullableStringAdapter.toJson(writer, value_.mobilePhone)
    writer.endObject()
  }
}
