/*
 * Parses a reader's device-information reply into version, serial, state and configuration fields,
 * and turns them into a CardReaderDeviceInfo. The constructor keeps the ReaderResponse and parses
 * it at once. Messages shorter than 7 bytes, or protected ones, raise
 * CardReaderParseErrorException. Otherwise the 7-byte header with status word is cut off and each
 * TLV value is stored by tag. Most getters return the stored arrays as they are.
 * getBatteryStatePercent, getCardReaderDeviceInfo and toString decode them, the latter two through
 * CardReaderHelper. Fields the reply did not set stay null.
 */
package com.fenvevo.reader.core.pinplus.model;

import com.fenvevo.android.logging.Log;
import com.fenvevo.reader.core.CardReaderHelper;
import com.fenvevo.reader.core.Devices.CardReaderDevice;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;
import com.fenvevo.reader.core.model.ReaderParameters;
import com.fenvevo.reader.core.model.ReaderResponse;
import com.fenvevo.reader.core.pinplus.util.Utils;
import com.fenvevo.reader.core.utils.tlv.Parser;
import com.fenvevo.reader.core.utils.tlv.TlvObj;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class PinPlusDeviceInfo {
    /**
     * Equals the size stripHeader removes (2 length + 1 module + 1 command + 1 sequence + 2 status
     * bytes), so the shortest accepted message has an empty payload.
     */
    private static final int MIN_MESSAGE_LENGTH = 7;

    /**
     * Tags that parseMessage maps onto fields; C6 is read as a UTF-8 string and every other
     * handled tag is kept as raw bytes.
     */
    private static final int C1_TAG = 0xC1;
    private static final int C2_TAG = 0xC2;
    private static final int C3_TAG = 0xC3;
    private static final int C4_TAG = 0xC4;
    private static final int C5_TAG = 0xC5;
    private static final int C6_TAG = 0xC6;
    private static final int C7_TAG = 0xC7;
    private static final int C8_TAG = 0xC8;
    private static final int C9_TAG = 0xC9;
    private static final int CA_TAG = 0xCA;
    private static final int CB_TAG = 0xCB;
    private static final int CC_TAG = 0xCC;
    private static final int CE_TAG = 0xCE;
    private static final int CD_TAG = 0xCD;
    private static final int DO_TAG = 0xD0;

    /**
     * Raw TLV values; each stays null if its tag did not appear in the reply.
     */
    private byte[] mSvppSoftwareVersion;
    private byte[] mBaseFirmwareVersion;
    private byte[] mBluetoothFirmwareVersion;
    private byte[] mEmvl1KernelVersion;
    private byte[] mEmvl2KernelVersion;
    private byte[] mEmvCfg;
    private byte[] mAtmelSerialNumber;
    /**
     * The only field decoded during parsing; it stays null if the C6 bytes could not be decoded as
     * UTF-8.
     */
    private String mPartNumber;
    private byte[] mTerminalSerialNumber;
    private byte[] mDisplayTextVersion;
    private byte[] mTrxState;
    private byte[] mMaxPayloadSize;
    private byte[] mLinkModuleState;
    private byte[] mBatteryState;
    private byte[] mAutomaticPowerOffTimeout;
    /**
     * Kept so callers can reach the original bytes through getReaderResponse.
     */
    private ReaderResponse mReaderResponse;

    @Inject
    public PinPlusDeviceInfo(ReaderResponse readerResponse) throws CardReaderParseErrorException  {
        mReaderResponse = readerResponse;
        // Parsing happens here, so a short or protected message makes construction itself throw.
        parseMessage(readerResponse.getBytes());
    }

    @SuppressWarnings("squid:S3776")
    private void parseMessage(byte[] message) {
        // Checked before stripHeader, so copyOfRange never gets a start offset past the end of the
        // array.
        if (message.length < MIN_MESSAGE_LENGTH) {
            throw new CardReaderParseErrorException(
                    "Message too short to have meaningful information", message);
        }

        // Protected messages throw here instead of being parsed, unlike EnterTipResponse, which
        // only records an error code.
        if (Utils.isProtected(message, false)) {
            throw new CardReaderParseErrorException(
                    "Cannot parse protected message", message);
        }

        // The status word is skipped along with the header and is not checked, so the TLV walk
        // runs whatever its value.
        byte[] payload = stripHeader(message);
        // A 7-byte message has nothing after the header; parsing ends with every field null.
        if (payload.length == 0) {
            return;
        }

        // The whole payload is TLV data here, with no length field before it.
        List<TlvObj> tlv = Parser.parse(payload);
        for (TlvObj obj : tlv) {
            int tagInt = obj.getTagAsInteger();
            // Tags not listed are ignored; a repeated tag overwrites the earlier value.
            switch (tagInt) {
                case C1_TAG:
                    mSvppSoftwareVersion = obj.getValueBytes();
                    break;
                case C2_TAG:
                    mEmvl1KernelVersion = obj.getValueBytes();
                    break;
                case C3_TAG:
                    mEmvl2KernelVersion = obj.getValueBytes();
                    break;
                case C4_TAG:
                    mEmvCfg = obj.getValueBytes();
                    break;
                case C5_TAG:
                    mAtmelSerialNumber = obj.getValueBytes();
                    break;
                case C6_TAG:
                    try {
                        // On UnsupportedEncodingException the error is only logged, and parsing
                        // goes on with the next TLV object.
                        mPartNumber = new String(obj.getValueBytes(), "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        Log.e("Charset UTF-8 not supported");
                    }
                    break;
                case C7_TAG:
                    mTerminalSerialNumber = obj.getValueBytes();
                    break;
                case C8_TAG:
                    mDisplayTextVersion = obj.getValueBytes();
                    break;
                case C9_TAG:
                    mTrxState = obj.getValueBytes();
                    break;
                case CA_TAG:
                    mMaxPayloadSize = obj.getValueBytes();
                    break;
                case CB_TAG:
                    mLinkModuleState = obj.getValueBytes();
                    break;
                case CC_TAG:
                    mBatteryState = obj.getValueBytes();
                    break;
                case CD_TAG:
                    mAutomaticPowerOffTimeout = obj.getValueBytes();
                    break;
                case DO_TAG:
                    mBluetoothFirmwareVersion = obj.getValueBytes();
                    break;
                case CE_TAG:
                    mBaseFirmwareVersion = obj.getValueBytes();
                    break;
            }
        }
    }

    /**
     * Strip generic header from the message
     *
     * @param message Message for strip
     * @return Payload part of the message
     */
    private static byte[] stripHeader(byte[] message) {
        // Skips 7 bytes, reusing the EnterTipResponse header sizes plus the 2-byte status word.
        return Arrays.copyOfRange(
                message,
                EnterTipResponse.MESSAGE_LENGTH_LENGTH
                        + EnterTipResponse.MODULE_ID_LENGTH
                        + EnterTipResponse.COMMAND_ID_LENGTH
                        + EnterTipResponse.SEQUENCE_NUMBER_LENGTH
                        + EnterTipResponse.STATUS_LENGTH,
                message.length);
    }

    /**
     * Returns the stored array itself, so changes a caller makes to it show up in this object. The
     * other byte[] getters behave the same way.
     */
    public byte[] getAtmelSerialNumber() {
        return mAtmelSerialNumber;
    }

    public byte[] getAutomaticPowerOffTimeout() {
        return mAutomaticPowerOffTimeout;
    }

    /**
     * Returns the first CC byte as a signed Java byte, so 0x64 gives 100. Returns -1 when the tag
     * was absent or its value was empty.
     */
    public int getBatteryStatePercent() {
        if (mBatteryState != null && mBatteryState.length > 0) {
            return mBatteryState[0];
        } else {
            return -1;
        }
    }

    public byte[] getBluetoothFirmwareVersion() {
        return mBluetoothFirmwareVersion;
    }

    /**
     * Serial number, SVPP version string and integer, and Bluetooth version come from
     * CardReaderHelper conversions of the raw fields. The base firmware version is filled only
     * when CardReaderHelper.isAirFamilyReader accepts the reader's service UUID; otherwise it is
     * passed as null.
     */
    public CardReaderDeviceInfo getCardReaderDeviceInfo(ReaderParameters readerParameters)
            throws CardReaderParseErrorException {
        String deviceName = CardReaderHelper.getDeviceName(readerParameters);
        Integer baseFirmwareVersion = null;
        if (CardReaderHelper.isAirFamilyReader(readerParameters.getReaderServiceUUID())) {
            baseFirmwareVersion = CardReaderHelper.getFirmwareVersionInteger(mBaseFirmwareVersion);
        }

        return new CardReaderDeviceInfo(
                CardReaderDevice.DeviceId.ID_SUMUP,
                getBatteryStatePercent(),
                CardReaderHelper.getSerialNumberAsString(mTerminalSerialNumber),
                CardReaderHelper.getFirmwareVersionAsString(mSvppSoftwareVersion),
                CardReaderHelper.getFirmwareVersionInteger(mSvppSoftwareVersion),
                baseFirmwareVersion,
                CardReaderHelper.getFirmwareVersionAsString(mBluetoothFirmwareVersion),
                deviceName,
                readerParameters.getConnectionMode()
        );
    }

    public byte[] getDisplayTextVersion() {
        return mDisplayTextVersion;
    }

    public byte[] getEmvCfg() {
        return mEmvCfg;
    }

    public byte[] getEmvl1KernelVersion() {
        return mEmvl1KernelVersion;
    }

    public byte[] getEmvl2KernelVersion() {
        return mEmvl2KernelVersion;
    }

    public byte[] getLinkModuleState() {
        return mLinkModuleState;
    }

    public byte[] getMaxPayloadSize() {
        return mMaxPayloadSize;
    }

    public String getPartNumber() {
        return mPartNumber;
    }

    public ReaderResponse getReaderResponse() {
        return mReaderResponse;
    }

    public byte[] getSvppSoftwareVersion() {
        return mSvppSoftwareVersion;
    }

    public byte[] getTerminalSerialNumber() {
        return mTerminalSerialNumber;
    }

    public byte[] getTrxState() {
        return mTrxState;
    }

    /**
     * Reads the first CB byte and returns true when it is zero; this needs a parsed CB value,
     * since the field is otherwise null.
     */
    public boolean isBornDevice() {
        return mLinkModuleState[0] == 0;
    }

    /**
     * The three firmware versions are shown as CardReaderHelper integers; every other byte field
     * is shown with Arrays.toString, which prints "null" for missing values.
     */
    @Override
    public String toString() {
        return "PinPlusDeviceInfo{" +
                "mSvppSoftwareVersion=" + CardReaderHelper
                .getFirmwareVersionInteger(mSvppSoftwareVersion) +
                ", mBaseFirmwareVersion=" + CardReaderHelper
                .getFirmwareVersionInteger(mBaseFirmwareVersion) +
                ", mBluetoothFirmwareVersion=" + CardReaderHelper
                .getFirmwareVersionInteger(mBluetoothFirmwareVersion) +
                ", mEmvl1KernelVersion=" + Arrays.toString(mEmvl1KernelVersion) +
                ", mEmvl2KernelVersion=" + Arrays.toString(mEmvl2KernelVersion) +
                ", mEmvCfg=" + Arrays.toString(mEmvCfg) +
                ", mAtmelSerialNumber=" + Arrays.toString(mAtmelSerialNumber) +
                ", mPartNumber='" + mPartNumber + '\'' +
                ", mTerminalSerialNumber=" + Arrays.toString(mTerminalSerialNumber) +
                ", mDisplayTextVersion=" + Arrays.toString(mDisplayTextVersion) +
                ", mTrxState=" + Arrays.toString(mTrxState) +
                ", mMaxPayloadSize=" + Arrays.toString(mMaxPayloadSize) +
                ", mLinkModuleState=" + Arrays.toString(mLinkModuleState) +
                ", mBatteryState=" + Arrays.toString(mBatteryState) +
                ", mAutomaticPowerOffTimeout=" + Arrays.toString(mAutomaticPowerOffTimeout) +
                ", mReaderResponse=" + mReaderResponse +
                '}';
    }
}
