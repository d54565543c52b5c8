/*
 * Holds three required non-null strings mapped from the JSON keys "default", "pdf" and "png".
 */
package com.fenvevo.receipts.core.generated.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class ReceiptURLsResponseDataApiModel(
  @Json(name = "default")
  public val default: String,
  @Json(name = "pdf")
  public val pdf: String,
  @Json(name = "png")
  public val png: String
)
