/*
 * Answers questions about the currently saved card reader by reading ReaderPreferencesManager:
 * which model it is, how it connects, what connection type to report, and which reader family it
 * belongs to. Family and model checks either compare the saved Reader.Type or pass the saved
 * service UUID to the static classifiers of the core CardReaderHelper. Serial-number prefixes
 * refine Air models. The live connection mode comes from SoloUsbIdentifier's USB eligibility,
 * while getLastSavedConnectionMode reads the stored connection string instead. When
 * getConnectionTypeForReporting can match neither USB nor Bluetooth, it logs through the
 * observability adapter.
 */
package com.fenvevo.merchant.reader.helpers;

import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.Reader;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.reader.core.model.ConnectionMode;

import java.util.Objects;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class CardReaderHelper {

    /**
     * These are the only values getConnectionTypeForReporting returns. TYPE_UNKNOWN is always
     * paired with a logged exception.
     */
    private static final String TYPE_USB = "usb";
    private static final String TYPE_BTLE = "btle";
    private static final String TYPE_UNKNOWN = "unknown-type";

    private final SoloUsbIdentifier mSoloUsbIdentifier;
    private final ReaderPreferencesManager mReaderPreferencesManager;
    private final ReaderObservabilityAdapterApi mObservabilityAdapter;

    @Inject
    public CardReaderHelper(
            SoloUsbIdentifier soloUsbIdentifier,
            ReaderPreferencesManager readerPreferencesManager,
            ReaderObservabilityAdapterApi observabilityAdapter) {
        mSoloUsbIdentifier = soloUsbIdentifier;
        mReaderPreferencesManager = readerPreferencesManager;
        mObservabilityAdapter = observabilityAdapter;
    }

    /**
     * The serial is read again on every call, so the result follows the latest saved value.
     * getReaderModelName uses this to rename Air and Air v3 UUIDs as "air v4", and
     * isAirV4OrV5ReaderSaved combines it with the v5 prefixes.
     */
    private boolean isAirV4SerialNumber() {
        return mReaderPreferencesManager.getDeviceSerialNumber().startsWith("108")
                || mReaderPreferencesManager.getDeviceSerialNumber().startsWith("109");
    }

    private boolean isAirV5SerialNumber() {
        return mReaderPreferencesManager.getDeviceSerialNumber().startsWith("110")
                || mReaderPreferencesManager.getDeviceSerialNumber().startsWith("111");
    }

    /**
     * This is decided live from USB eligibility, not from the saved preference. An eligible device
     * gives CABLE; anything else gives BLUETOOTH_SMART, even if CABLE is stored.
     */
    public ConnectionMode getConnectionMode() {
        mSoloUsbIdentifier.isEligibleToConnect();
        if (mSoloUsbIdentifier.isEligibleToConnect()) {
            return ConnectionMode.CABLE;
        } else {
            return ConnectionMode.BLUETOOTH_SMART;
        }
    }

    /**
     * The USB check runs first, so a Solo saved with CABLE reports "usb" even when the Bluetooth
     * family check would also hold for it.
     */
    public String getConnectionTypeForReporting() {
        if (isSoloReaderSavedWithUsbSelected()) {
            return TYPE_USB;
        } else if (isBluetoothReaderSelected()) {
            return TYPE_BTLE;
        } else {
            // Neither USB nor Bluetooth: log an exception and return a fallback value.
            mObservabilityAdapter.logException("Cannot determine connection type"
                    + " for reporting - returning unknown type");
            return TYPE_UNKNOWN;
        }
    }

    /**
     * Only a stored string equal to "CABLE" yields CABLE. A null value, "BLUETOOTH_SMART" or any
     * other text falls through to BLUETOOTH_SMART.
     */
    public ConnectionMode getLastSavedConnectionMode() {

        final Boolean connectionTypeNotNull = mReaderPreferencesManager.getConnectionType() != null;
        final Boolean connectionTypeEqualToCable = Objects.equals(
                mReaderPreferencesManager.getConnectionType(), ConnectionMode.CABLE.name());

        if (connectionTypeNotNull && connectionTypeEqualToCable) {
            return ConnectionMode.CABLE;
        }

        return ConnectionMode.BLUETOOTH_SMART;
    }

    /**
     * The checks run top to bottom and the first match wins. For example, an Air-classified UUID
     * with serial "1091234" gives "air v4", while the same UUID with serial "1071234" gives "air".
     * If nothing matches, the result is "unknown".
     */
    public String getReaderModelName() {

        final UUID readerServiceUUID = mReaderPreferencesManager.getSavedReaderServiceUUID();
        if (com.fenvevo.reader.core.CardReaderHelper.isAir(readerServiceUUID)) {
            if (isAirV4SerialNumber()) {
                return "air v4";
            } else {
                return "air";
            }
        }
        if (com.fenvevo.reader.core.CardReaderHelper.isAirV3(readerServiceUUID)) {
            if (isAirV4SerialNumber()) {
                return "air v4";
            } else {
                return "air v3";
            }
        }
        if (com.fenvevo.reader.core.CardReaderHelper.isAirV4(readerServiceUUID)) {
            return "air v4";
        }
        if (com.fenvevo.reader.core.CardReaderHelper.isAirLite(readerServiceUUID)) {
            return "air lite";
        }
        if (com.fenvevo.reader.core.CardReaderHelper.isAirLiteV2(readerServiceUUID)) {
            return "air lite v2";
        }
        if (com.fenvevo.reader.core.CardReaderHelper.isThreeG(readerServiceUUID)) {
            return "3g";
        }
        if (com.fenvevo.reader.core.CardReaderHelper.isPinPlus(readerServiceUUID)) {
            return "pin+";
        }
        if (com.fenvevo.reader.core.CardReaderHelper.isPinPlusLite(readerServiceUUID)) {
            return "pin+ lite";
        }
        if (com.fenvevo.reader.core.CardReaderHelper.isPinPlusLiteV2(readerServiceUUID)) {
            return "pin+ lite v2";
        }
        if (com.fenvevo.reader.core.CardReaderHelper.isPinPlusCless(readerServiceUUID)) {
            return "pin+ cless";
        }
        // The second operand names a Solo saved with a cable connection "solo" whatever its UUID
        // classification is.
        if (com.fenvevo.reader.core.CardReaderHelper.isSolo(readerServiceUUID) || isSoloReaderSavedWithUsbSelected()) {
            return "solo";
        }
        if (com.fenvevo.reader.core.CardReaderHelper.isSoloUL(readerServiceUUID)) {
            return "solo_ul";
        }

        return "unknown";
    }

    /**
     * A null or empty serial returns null without calling the core helper. Any other string is
     * delegated unchanged.
     */
    public String getSerialSuffix(final String serialNumber) {

        if (serialNumber == null || serialNumber.isEmpty()) {
            return null;
        }

        return com.fenvevo.reader.core.CardReaderHelper.getSerialSuffix(serialNumber);
    }

    public boolean isAirOrSoloOr3gFamilyReaderSaved() {
        final UUID readerServiceUUID = mReaderPreferencesManager.getSavedReaderServiceUUID();
        return com.fenvevo.reader.core.CardReaderHelper.isAirFamilyReader(readerServiceUUID);
    }

    public boolean isAirReaderSaved() {
        return mReaderPreferencesManager.getSavedReaderType() == Reader.Type.AIR;
    }

    /**
     * Both conditions must hold: the saved type is AIR and the serial starts with 108, 109, 110 or
     * 111. For example, type AIR with serial "1105555" gives true, while type SOLO with the same
     * serial gives false.
     */
    public boolean isAirV4OrV5ReaderSaved() {
        return isAirReaderSaved() && (isAirV4SerialNumber() || isAirV5SerialNumber());
    }

    /**
     * This is true for an Air/Solo/3G family UUID or a PIN+ family UUID. isPinPlusBtSmartSelected
     * only forwards to the PIN+ family check.
     */
    public boolean isBluetoothReaderSelected() {
        return isAirOrSoloOr3gFamilyReaderSaved() || isPinPlusBtSmartSelected();
    }

    public boolean isPinPlusBtSmartSelected() {
        return isPinPlusFamilyReaderSaved();
    }

    public boolean isPinPlusClessReaderSaved() {
        return mReaderPreferencesManager.getSavedReaderType() == Reader.Type.PIN_PLUS_CLESS;
    }

    public boolean isPinPlusFamilyReaderSaved() {
        return com.fenvevo.reader.core.CardReaderHelper.isPinPlusFamilyReader(
                mReaderPreferencesManager.getSavedReaderServiceUUID());
    }

    public boolean isPinPlusLiteReaderSaved() {
        return mReaderPreferencesManager.getSavedReaderType() == Reader.Type.PIN_PLUS_LITE;
    }

    public boolean isSoloFamilyReaderSaved() {
        return mReaderPreferencesManager.getSavedReaderType() == Reader.Type.SOLO_UL ||
                mReaderPreferencesManager.getSavedReaderType() == Reader.Type.SOLO;
    }

    public boolean isSoloLiteReaderSaved() {
        return mReaderPreferencesManager.getSavedReaderType() == Reader.Type.SOLO_UL;
    }

    public boolean isSoloReaderSaved() {
        return mReaderPreferencesManager.getSavedReaderType() == Reader.Type.SOLO;
    }

    /**
     * Returns false when no reader type is saved. Otherwise it needs type SOLO and a stored
     * connection string equal to "BLUETOOTH_SMART"; the USB variant below follows the same rules
     * with "CABLE".
     */
    public boolean isSoloReaderSavedWithBLESelected() {
        boolean isSumUpReaderSaved = isSumUpReaderSaved();
        if (!isSumUpReaderSaved) {
            return false;
        }
        return isSoloReaderSaved() && Objects.equals(mReaderPreferencesManager.getConnectionType(),
                ConnectionMode.BLUETOOTH_SMART.name());
    }

    public boolean isSoloReaderSavedWithUsbSelected() {
        boolean isSumUpReaderSaved = isSumUpReaderSaved();
        if (!isSumUpReaderSaved) {
            return false;
        }
        return isSoloReaderSaved() && Objects.equals(mReaderPreferencesManager.getConnectionType(),
                ConnectionMode.CABLE.name());
    }

    /**
     * A non-null saved type counts as any reader being saved.
     */
    public boolean isSumUpReaderSaved() {
        return mReaderPreferencesManager.getSavedReaderType() != null;
    }

    public boolean isThreeGReaderSaved() {
        return mReaderPreferencesManager.getSavedReaderType() == Reader.Type.THREE_G;
    }

    /**
     * For the Air/Solo/3G family, the result is whether the live connection mode is
     * BLUETOOTH_SMART. For the PIN+ family, it comes from two flags on the passed manager, not the
     * injected one. Any other reader gives false.
     */
    public boolean isWakeOnBtReader(ReaderPreferencesManager preferencesManager) {
        if (isAirOrSoloOr3gFamilyReaderSaved()) {
            return getConnectionMode() == ConnectionMode.BLUETOOTH_SMART;
        } else if (isPinPlusFamilyReaderSaved()) {
            return preferencesManager.isSavedReaderPinPlusWuble() ||
                    preferencesManager.isSavedReaderPinPlusCSR();
        }
        return false;
    }
}
