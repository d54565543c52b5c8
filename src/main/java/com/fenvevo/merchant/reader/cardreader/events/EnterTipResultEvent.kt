/*
 * Carries the outcome of a tip-entry step: amount, cancel and timeout flags, and error code.
 */
package com.fenvevo.merchant.reader.cardreader.events

internal class EnterTipResultEvent(
    val tipAmount: Int?,
    val isProcessCancelled: Boolean,
    val isProcessTimeout: Boolean,
    val errorStatusCode: String?
) : CardReaderEvent()
