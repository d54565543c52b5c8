package com.fenvevo.receipts.core.generated.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * details is any JSON value.
 */
@JsonClass(generateAdapter = true)
public data class ErrorApiModel(
  @Json(name = "code")
  public val code: String,
  @Json(name = "message")
  public val message: String?,
  @Json(name = "details")
  public val details: Any?
)
