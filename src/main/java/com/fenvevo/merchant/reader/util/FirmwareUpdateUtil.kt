/*
 * Builds the firmware-update prompt text and decides whether a saved Solo reader needs manual
 * update instructions. The message starts with the do-now string, and when the firmware info has a
 * mandatoryBy date it appends a sentence with that date in the device's locale date format. The
 * instruction check combines the reader connection flags from the card reader helper with a remote
 * config flag.
 */
package com.fenvevo.merchant.reader.util

import android.content.Context
import android.text.format.DateFormat
import com.fenvevo.analyticskit.RemoteConfig
import com.fenvevo.merchant.reader.R
import com.fenvevo.merchant.reader.helpers.CardReaderHelper
import com.fenvevo.merchant.reader.models.FirmwareInfo
import javax.inject.Inject

class FirmwareUpdateUtil @Inject constructor(
    private val cardReaderHelper: CardReaderHelper,
    private val remoteConfig: RemoteConfig
) {

    fun getFirmwareUpdateMessage(
        firmwareInfo: FirmwareInfo,
        context: Context,
    ): String {
        var doUpdateMessage =
            context.getString(R.string.sumup_pp_setup_firmware_update_do_now)
        val mandatoryBy = firmwareInfo.mandatoryBy
        if (mandatoryBy != null) {
            doUpdateMessage += " " +
                    java.lang.String.format(
                        context.getString(R.string.sumup_pp_setup_do_firmware_update_now_mandatory),
                        DateFormat.getDateFormat(context).format(mandatoryBy)
                    )
        }
        return doUpdateMessage
    }

    fun showInstructionsToUpdate(): Boolean {
        // A Solo reader saved with BLE always shows instructions; one saved with USB shows them
        // only while the solo_usb_update remote flag is off.
        val showInstructionsToUpdate =
            cardReaderHelper.isSoloReaderSavedWithBLESelected ||
                    (cardReaderHelper.isSoloReaderSavedWithUsbSelected &&
                            !remoteConfig.boolForIdentifier("solo_usb_update"))
        return showInstructionsToUpdate
    }

}
