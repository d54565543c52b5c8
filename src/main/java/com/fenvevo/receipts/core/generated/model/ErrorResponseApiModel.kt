/*
 * The API's JSON error answer: a required error object, plus optional server version, request id,
 * status code and status, each null when absent.
 */
package com.fenvevo.receipts.core.generated.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ErrorResponseApiModel(
  @Json(name = "error")
  public val error: ErrorApiModel,
  @Json(name = "_serverVersion")
  public val serverVersion: String? = null,
  @Json(name = "_requestId")
  public val requestId: String? = null,
  @Json(name = "_statusCode")
  public val statusCode: Int? = null,
  @Json(name = "_status")
  public val status: String? = null
)
