/*
 * Holds the optional email and mobilePhone sent in a receipt request; either may be left null.
 */
package com.fenvevo.receipts.core.generated.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class RequestReceiptBodyApiModel(
  @Json(name = "email")
  public val email: String? = null,
  @Json(name = "mobilePhone")
  public val mobilePhone: String? = null,
)
