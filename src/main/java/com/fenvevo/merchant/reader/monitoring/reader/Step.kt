package com.fenvevo.merchant.reader.monitoring.reader

/**
 * The steps of a firmware download that ReaderObservabilityAdapterApi.logFirmwareDownloadEvent logs.
 */
sealed class Step(val value: String) {
    object Start : Step("start")
    object Success : Step("success")
    object Failed : Step("failed")
}
