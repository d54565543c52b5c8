/*
 * Shared polling timing values and fixed feature switches for retries.
 */
package com.fenvevo.merchant.reader.util

const val POLLING_INTERVAL_IN_MS = 2000
const val MAX_WAIT_TIME_IN_MS = 60000
const val IS_UNKNOWN_TRANSACTION_STATUS_ENABLED = false
const val IS_BACK_BUTTON_DISABLED = false
