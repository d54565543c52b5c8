package com.fenvevo.merchant.reader.monitoring.reader

interface ReaderObservabilityAdapterApi {
    fun logEvent(event: String, tags: Map<String, String?>)

    fun logMetric(metric: String, values: Map<String, String?>)

    fun logException(message: String)

    /**
     * startTimeMillis is null for Step.Start; the other steps log the time taken since then.
     */
    fun logFirmwareDownloadEvent(step: Step, startTimeMillis: Long?)
}
