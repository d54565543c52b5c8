/*
 * Analytics events for printing. One is a fixed manual-print event with no parameters. The other
 * is a sealed pair of outcome events, and each subclass passes its own event name and parameter
 * bundle to the base constructor.
 */
package com.fenvevo.merchant.reader.print.analytics

import android.os.Bundle
import androidx.core.os.bundleOf
import com.fenvevo.base.analytics.model.AnalyticsEvent

/**
 * A receipt printed on the merchant's request.
 */
object ManualPrintAnalyticsEvent : AnalyticsEvent {
    override val name = "manual_print"
    override val parameters: Bundle? = null
}

/**
 * How a print ended, with the printer's model.
 */
sealed class PrintingStatusAnalyticsEvent(override val name: String, override val parameters: Bundle?) : AnalyticsEvent {

    class PrintingSucceededAnalyticsEvent(printerModel: String) :
        PrintingStatusAnalyticsEvent("printing_succeeded", bundleOf("printer_model" to printerModel))

    /**
     * The failure event adds the error reason as a second parameter beside the printer model.
     */
    class PrintingFailedAnalyticsEvent(printerModel: String, errorReason: String) :
        PrintingStatusAnalyticsEvent("printing_failed", bundleOf("printer_model" to printerModel, "error_reason" to errorReason))
}
