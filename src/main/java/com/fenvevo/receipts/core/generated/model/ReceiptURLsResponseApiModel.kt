/*
 * Holds a receipt URL response: a required data payload plus four optional metadata fields that
 * default to null and map to underscore-prefixed JSON keys, with a Moshi adapter requested by
 * JsonClass.
 */
package com.fenvevo.receipts.core.generated.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ReceiptURLsResponseApiModel(
  @Json(name = "data")
  public val data: ReceiptURLsResponseDataApiModel,
  @Json(name = "_serverVersion")
  public val serverVersion: String? = null,
  @Json(name = "_requestId")
  public val requestId: String? = null,
  @Json(name = "_statusCode")
  public val statusCode: Int? = null,
  @Json(name = "_status")
  public val status: String? = null
)
