/*
 * Event asking for the shopping bag to be cleared, tagged with a reason.
 */
package com.fenvevo.merchant.reader.events

data class ClearShoppingBagEvent(
    val type: ClearShoppingBagReason,
)
