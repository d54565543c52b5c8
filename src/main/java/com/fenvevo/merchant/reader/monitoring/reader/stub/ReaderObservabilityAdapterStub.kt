/*
 * Fulfils ReaderObservabilityAdapterApi with bodies that do nothing, so reader code calls the
 * adapter the same way whether or not events are reported.
 */
package com.fenvevo.merchant.reader.monitoring.reader.stub

import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi
import com.fenvevo.merchant.reader.monitoring.reader.Step
import javax.inject.Inject

/**
 * The adapter the SDK uses: it reports nothing.
 */
class ReaderObservabilityAdapterStub @Inject constructor() : ReaderObservabilityAdapterApi {
    override fun logEvent(event: String, tags: Map<String, String?>) = Unit

    override fun logMetric(metric: String, values: Map<String, String?>) = Unit

    override fun logException(message: String) = Unit

    override fun logFirmwareDownloadEvent(step: Step, startTimeMillis: Long?) = Unit
}
