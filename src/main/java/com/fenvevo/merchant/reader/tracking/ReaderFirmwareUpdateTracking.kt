/*
 * Reports the outcome of a reader firmware update to analytics. recordStartState must run before
 * the update so that the current main version is saved as the origin. recordEvent later reads that
 * origin along with the upload duration, serial and model, and picks a destination version. It
 * then clears the success flag and sends one event.
 */
package com.fenvevo.merchant.reader.tracking

import android.os.Bundle

import com.fenvevo.analyticskit.Analytics
import com.fenvevo.merchant.reader.helpers.CardReaderHelper
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager
import com.fenvevo.merchant.reader.util.StringUtils

import javax.inject.Inject

class ReaderFirmwareUpdateTracking @Inject constructor(
    private val tracker: Analytics,
    private val cardReaderHelper: CardReaderHelper,
    private val readerPreferencesManager: ReaderPreferencesManager
) {
    /**
     * One Bundle is shared across calls. Each recordEvent overwrites the same six keys, so no
     * values from an earlier call remain.
     */
    private val args = Bundle()

    enum class State {
        SUCCESS,
        FAILED
    }

    /**
     * Record the state of the firmware update
     * @param state The state of the firmware update
     * State.SUCCESS The firmware update was successful
     * State.FAILED The firmware update failed
     */
    fun recordEvent(state: State) {
        val firmwareUploadDuration = readerPreferencesManager.firmwareUploadDuration
        args.putString("reader_type", cardReaderHelper.readerModelName)
        args.putString("serial_number", readerPreferencesManager.deviceSerialNumber)
        // Destination is the saved version only on SUCCESS when it differs from the origin. Origin
        // 1.2.0, saved 1.3.0 and SUCCESS gives 1.3.0, while FAILED or an unchanged version gives
        // Unknown.
        val destinationFirmwareVersion = if (state == State.SUCCESS &&
            !StringUtils.areBothSemanticVersionsEqual(
                readerPreferencesManager.savedReaderMainSoftwareVersion,
                readerPreferencesManager.readerOriginFirmwareVersion
            )
        ) {
            readerPreferencesManager.savedReaderMainSoftwareVersion
        } else {
            "Unknown"
        }

        args.putString("origin_firmware_version", readerPreferencesManager.readerOriginFirmwareVersion)
        args.putString("destination_fw_version", destinationFirmwareVersion)
        args.putString("state", state.name)
        args.putInt("time", firmwareUploadDuration)

        // Reset the flag after tracking
        readerPreferencesManager.setIsFirmwareUpdateSuccessful(false)
        tracker.trackEvent(EVENT_READER_FW_UPDATE_DURATION, args)
    }

    /**
     *  Record the start state of the firmware update
     */
    fun recordStartState() {
        // Copies the saved main version into the origin that recordEvent compares against.
        readerPreferencesManager.setReaderOriginFirmwareVersion(readerPreferencesManager.savedReaderMainSoftwareVersion)
    }

    companion object {
        private const val EVENT_READER_FW_UPDATE_DURATION = "reader_fw_update_tracking"
    }
}
