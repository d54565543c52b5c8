/*
 * Routes reader events, metrics and firmware-download steps into one ObservabilityProvider. Every
 * call except logException prepends the saved reader's tags.
 */
package com.fenvevo.merchant.reader.monitoring.reader

import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager
import com.fenvevo.observabilitylib.ObservabilityProvider
import javax.inject.Inject

/**
 * Sends reader events to observability, each tagged with the saved reader's type and firmware.
 */
class ReaderObservabilityAdapter @Inject constructor(
    private val observabilityProvider: ObservabilityProvider,
    private val readerPreferencesManager: ReaderPreferencesManager,
) : ReaderObservabilityAdapterApi {

    /**
     * Read on every call, so tags follow the reader saved at that moment. reader_type is null when
     * no type is saved.
     */
    private fun readerTags(): Map<String, String?> = mapOf(
        "reader_type" to readerPreferencesManager.savedReaderType?.name,
        "firmware_version" to readerPreferencesManager.savedReaderMainSoftwareVersion,
    )

    override fun logEvent(event: String, tags: Map<String, String?>) {
        // Caller tags are added second, so a caller's reader_type or firmware_version overrides
        // the saved value.
        observabilityProvider.logEvent(event, readerTags() + tags)
    }

    override fun logMetric(metric: String, values: Map<String, String?>) {
        // Metrics are sent as ordinary events with the same tags.
        observabilityProvider.logEvent(metric, readerTags() + values)
    }

    override fun logException(message: String) {
        // The message is wrapped in an IllegalStateException under the fixed area
        // "reader_exception", without reader tags.
        observabilityProvider.logException("reader_exception", IllegalStateException(message))
    }

    override fun logFirmwareDownloadEvent(step: Step, startTimeMillis: Long?) {
        val tags = mutableMapOf("step" to step.value)
        // With a start time 1500 ms in the past, duration_ms becomes "1500". A null start, as for
        // Step.Start, adds no duration.
        if (startTimeMillis != null) {
            tags["duration_ms"] = (System.currentTimeMillis() - startTimeMillis).toString()
        }
        logEvent("firmware_download", tags)
    }
}
