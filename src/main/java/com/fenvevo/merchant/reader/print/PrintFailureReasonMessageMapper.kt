/*
 * Maps each print failure reason to a string resource for its message. Only the six Solo printer
 * reasons also map to a title resource. getFullMessage resolves both through a Context and joins
 * them with the snackbar template. The top-level extension does the same for callers that have no
 * injected mapper.
 */
package com.fenvevo.merchant.reader.print

import android.content.Context
import com.fenvevo.merchant.reader.R
import com.fenvevo.print.contract.helper.FailureReasonStringMapper
import com.fenvevo.print.contract.model.FailureReason
import javax.inject.Inject

/**
 * Turns the reason a receipt failed to print into the message the merchant sees.
 */
class PrintFailureReasonMessageMapper @Inject constructor() : FailureReasonStringMapper {

    /**
     * Two reasons share the not-found title and three share the print-failed title. Every other
     * reason gets null, which getFullMessage reads as having no title.
     */
    override fun getTitleForFailureReason(failureReason: FailureReason): Int? = when (failureReason) {
        FailureReason.SoloPrinterOffline, FailureReason.SoloPrinterNotConnectedToSolo -> R.string.sumup_l10n_solo_printer_not_found_title
        FailureReason.SoloPrinterFirmwareOutdated -> R.string.sumup_l10n_solo_printer_outdated_firmware_title
        FailureReason.SoloPrinterReceiptDownloadFailed, FailureReason.SoloPrinterCommunicationIssues,
        FailureReason.SoloPrinterFailedToPrint -> R.string.sumup_l10n_solo_printer_print_failed_title
        else -> null
    }

    /**
     * There is no else branch, so this when must cover each reason, and a reason without a message
     * fails to compile here.
     */
    override fun getMessageForFailureReason(failureReason: FailureReason): Int = when (failureReason) {
        FailureReason.CoverOpen -> R.string.sumup_l10n_print_failed_cover_open
        FailureReason.Offline -> R.string.sumup_l10n_print_failed_printer_offline
        FailureReason.PaperEmpty -> R.string.sumup_l10n_print_failed_paper_empty
        FailureReason.Unknown -> R.string.sumup_l10n_print_failed_generic
        FailureReason.CashDrawerNotSupported -> R.string.sumup_print_failed_no_cash_drawer
        FailureReason.BluetoothDisabled -> R.string.sumup_print_failed_bluetooth_disabled
        FailureReason.SoloPrinterReceiptDownloadFailed -> R.string.sumup_l10n_solo_printer_escpos_receipt_download_failed_description
        FailureReason.SoloPrinterOffline -> R.string.sumup_l10n_solo_printer_offline_description
        FailureReason.SoloPrinterNotConnectedToSolo -> R.string.sumup_l10n_solo_printer_not_attached_description
        FailureReason.SoloPrinterCommunicationIssues -> R.string.sumup_l10n_solo_printer_communication_error_description
        FailureReason.SoloPrinterFirmwareOutdated -> R.string.sumup_l10n_solo_printer_outdated_firmware_description
        FailureReason.SoloPrinterFailedToPrint -> R.string.sumup_l10n_solo_printer_print_failed_generic_description
    }

    /**
     * The title and the message in the error template, or the message alone when there is no title.
     */
    override fun getFullMessage(context: Context, failureReason: FailureReason): String {
        // For example, PaperEmpty has no title, so the bare paper-empty message is returned.
        // SoloPrinterOffline returns the template filled with the not-found title and the offline
        // description.
        val message = context.getString(getMessageForFailureReason(failureReason))
        val title = getTitleForFailureReason(failureReason) ?: return message
        return context.getString(R.string.sumup_l10n_printer_error_snackbar_template, context.getString(title), message)
    }
}

/**
 * Builds a new mapper on each call; the mapper holds no state, so the text matches what the
 * injected one gives.
 */
fun FailureReason.getFullMessage(context: Context): String = PrintFailureReasonMessageMapper().getFullMessage(context, this)
