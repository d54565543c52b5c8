/*
 * Turns saved reader preferences, the live connection, firmware update availability and the
 * business country into the titles, texts, icons and flags for the card reader tile and page. Each
 * call reads ReaderPreferencesManager and ReaderCoreManager afresh, so nothing is cached and
 * results follow what they hold at call time. Connection state drives several outputs together:
 * isReaderActive picks the status dot, the status text and whether a battery level is shown.
 */
package com.fenvevo.merchant.reader.helpers

import android.content.Context
import com.fenvevo.merchant.reader.R
import com.fenvevo.merchant.reader.ReaderModuleCoreState
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager
import com.fenvevo.merchant.reader.controllers.CardReaderFirmwareUpdateController
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager
import com.fenvevo.merchant.reader.models.FeatureSetting
import com.fenvevo.merchant.reader.models.Reader
import com.fenvevo.merchant.reader.usecase.GetCardReaderPageIconUseCase
import com.fenvevo.merchant.reader.usecase.GetReaderMarketingNameUseCase
import com.fenvevo.reader.core.model.ConnectionMode
import javax.inject.Inject

class CardReaderTileHelper @Inject constructor(
    private val readerCoreManager: ReaderCoreManager,
    private val bluetoothHelper: BluetoothHelper,
    private val identityModel: IdentityModel,
    private val cardReaderHelper: CardReaderHelper,
    private val readerPreferencesManager: ReaderPreferencesManager,
    private val cardReaderFirmwareUpdateController: CardReaderFirmwareUpdateController,
    private val getCardReaderPageIconUseCase: GetCardReaderPageIconUseCase,
    private val getReaderMarketingNameUseCase: GetReaderMarketingNameUseCase,
) {

    companion object {
        /**
         * Compared against the business country code in isBR, which gates the alternate not-saved
         * title and the activation code display.
         */
        const val BRAZIL_COUNTRY_CODE = "BR"
    }

    /**
     * States chosen by getCardReaderState; each is a singleton object, so callers can match them
     * in a when.
     */
    sealed class CardReaderStates {
        object NotSaved : CardReaderStates()
        object Ready : CardReaderStates()
        object Inactive : CardReaderStates()
        object UpdateAvailable : CardReaderStates()
    }

    /**
     * When the stored serial equals the localized unknown text, that same text is shown; otherwise
     * a suffix such as "123" becomes "#123".
     */
    private fun handleLastThreeDigitsForCrPage(context: Context): String {
        return if (getDeviceSerialNumber() == context.getString(R.string.sumup_reader_attribute_unknown)) {
            context.getString(R.string.sumup_reader_attribute_unknown)
        } else {
            "#" + cardReaderHelper.getSerialSuffix(getDeviceSerialNumber())
        }
    }

    /**
     * Home variant: an unknown serial yields null instead of text, so the home tile can drop the
     * line.
     */
    private fun handleLastThreeDigitsHome(context: Context): String? {
        return if (getDeviceSerialNumber() == context.getString(R.string.sumup_reader_attribute_unknown)) {
            null
        } else {
            "#" + cardReaderHelper.getSerialSuffix(getDeviceSerialNumber())
        }
    }

    private fun isActivationCodeAvailable(): Boolean =
        readerPreferencesManager.getActivationCode() != null

    /**
     * Null and anything below 25, negatives included, give the empty icon; 96 and above give the
     * full icon, 95 gives the 75 icon, 74 gives 50 and 25 gives 25.
     */
    fun getBatteryIconFromPercentage(batteryPercentage: Int?): Int {
        return when {
            batteryPercentage == null -> R.drawable.ic_battery_0
            batteryPercentage > 95 -> R.drawable.ic_battery_100
            batteryPercentage in 75..95 -> R.drawable.ic_battery_75
            batteryPercentage in 50..74 -> R.drawable.ic_battery_50
            batteryPercentage in 25..49 -> R.drawable.ic_battery_25
            else -> R.drawable.ic_battery_0
        }
    }

    fun getBluetoothSoftwareVersion(): String =
        readerPreferencesManager.getSavedReaderBluetoothSoftwareVersion()

    /**
     * Checks run in this order, so an unsaved reader wins over everything and a pending firmware
     * update shows as UpdateAvailable even while connected; Ready or Inactive is decided only
     * after both.
     */
    fun getCardReaderState(): CardReaderStates {
        return if (isReaderNotSaved()) {
            CardReaderStates.NotSaved
        } else if (cardReaderFirmwareUpdateController.isUpdateAvailable()) {
            CardReaderStates.UpdateAvailable
        } else if (isReaderActive()) {
            CardReaderStates.Ready
        } else {
            CardReaderStates.Inactive
        }
    }

    fun getDeviceSerialNumber(): String {
        return readerPreferencesManager.getDeviceSerialNumber()
    }

    fun getIcon(reader: Reader.Type?): Int {
        return if (reader == null) {
            R.drawable.vector_ic_card_reader_in_hand
        } else {
            getCardReaderPageIconUseCase(reader)
        }
    }

    /**
     * Only the home path can return null.
     */
    fun getPrimaryDescription(context: Context, isCalledFromHome: Boolean): String? {
        return if (isCalledFromHome) {
            handleLastThreeDigitsHome(context)
        } else {
            handleLastThreeDigitsForCrPage(context)
        }
    }

    fun getReaderNotSavedTitle(context: Context): String {
        return if (isBR()) {
            context.getString(R.string.sumup_card_reader_not_saved_title_br)
        } else {
            context.getString(R.string.sumup_card_reader_not_saved_title)
        }
    }

    fun getReaderStateImage(): Int {
        if (isReaderActive()) {
            return R.drawable.ic_green_dot
        } else {
            return R.drawable.ic_gray_dot
        }
    }

    fun getReaderStateText(context: Context): String {
        return context.getString(
            if (isReaderActive()) {
                R.string.sumup_saved_reader_home_item_status_is_ready
            } else {
                R.string.sumup_saved_reader_home_item_status_is_inactive
            },
        )
    }

    /**
     * The percentage is the last saved value, not a live reading, and is shown only while
     * connected; otherwise the unknown text is returned.
     */
    fun getSecondaryDescription(context: Context): String {
        return if (isReaderActive()) {
            context.getString(
                R.string.sumup_card_reader_battery_level_percentage,
                readerPreferencesManager.getSavedReaderBatteryPercentage(),
            )
        } else {
            context.getString(R.string.sumup_reader_attribute_unknown)
        }
    }

    fun getSoftwareVersion(): String =
        readerPreferencesManager.getSavedReaderMainSoftwareVersion()

    /**
     * The !! throws when no reader type is saved, so call this only after isReaderNotSaved returns
     * false.
     */
    fun getTitle(): String {
        return "SumUp ${getReaderMarketingNameUseCase(readerPreferencesManager.getSavedReaderType()!!)}"
    }

    fun isBR(): Boolean {
        return identityModel.getBusinessCountryCode().equals(BRAZIL_COUNTRY_CODE)
    }

    fun isBluetoothEnabled(): Boolean {
        return bluetoothHelper.isBluetoothEnabled()
    }

    /**
     * Active means connected right now through ReaderCoreManager, whether or not a reader is
     * saved.
     */
    fun isReaderActive(): Boolean {
        return readerCoreManager.isCardReaderConnected()
    }

    fun isReaderNotSaved(): Boolean {
        return readerPreferencesManager.getSavedReaderType() == null
    }

    fun isSettingOn(setting: FeatureSetting): Boolean =
        setting == FeatureSetting.ON

    /**
     * The stored connection type is a string, matched against the name of the CABLE constant.
     */
    fun isUsbConnection(): Boolean {
        return readerPreferencesManager.getConnectionType() == ConnectionMode.CABLE.name
    }

    /**
     * Both must hold: a business in the "BR" country and a stored activation code.
     */
    fun shouldShowActivationCode(): Boolean {
        return isBR() && isActivationCodeAvailable()
    }

    /**
     * Hidden when the module runs in SDK mode.
     */
    fun shouldShowToggleHeader(): Boolean {
        return !ReaderModuleCoreState.Instance().isSDK()
    }
}
