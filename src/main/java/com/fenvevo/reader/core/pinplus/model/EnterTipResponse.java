/*
 * Decodes a reader's reply to a tip-entry command into base, tip and total amounts or an outcome
 * flag, all during construction. The constructor hands the raw bytes to parseMessage. That method
 * rejects protected messages, removes the 5-byte header and reads the 2-byte status word. It then
 * walks the TLV objects (status OK), sets the timeout or canceled flag, or records the status name
 * as an error code. The getters only read fields filled by that single parse, so an instance does
 * not change after it is built.
 */
package com.fenvevo.reader.core.pinplus.model;

import com.fenvevo.android.logging.Log;
import com.fenvevo.reader.core.model.ReaderResponse;
import com.fenvevo.reader.core.pinplus.util.Utils;
import com.fenvevo.reader.core.utils.HexUtils;
import com.fenvevo.reader.core.utils.tlv.Parser;
import com.fenvevo.reader.core.utils.tlv.TlvObj;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

public class EnterTipResponse {
    /**
     * The command (payload) ID length in bytes.
     */
    public static final int COMMAND_ID_LENGTH = 1;

    /**
     * The length of module ID in bytes.
     */
    public static final int MODULE_ID_LENGTH = 1;

    /**
     * The length of sequence number in bytes.
     */
    public static final int SEQUENCE_NUMBER_LENGTH = 1;

    /**
     * The length of the status word (2 bytes) in bytes.
     */
    public static final int STATUS_LENGTH = 2;

    /**
     * The length of the message length field in bytes.
     */
    public static final int MESSAGE_LENGTH_LENGTH = 2;

    /**
     * The length of the TLV data length field in bytes.
     */
    public static final int TLV_DATA_LENGTH_LENGTH = 2;

    /**
     * Tags looked up in the TLV list: a C0 value becomes the base amount, C6 the tip and C7 the
     * total.
     */
    private static final int C0_TAG = 0xC0;
    private static final int C6_TAG = 0xC6;
    private static final int C7_TAG = 0xC7;

    /**
     * Raw TLV value bytes, kept undecoded; each stays null when its tag is absent or the status
     * was not OK.
     */
    private byte[] mBaseAmount;
    private byte[] mTipAmount;
    private byte[] mTotalAmount;
    private boolean mIsProcessCanceled;
    private boolean mIsProcessTimeout;
    /**
     * Null unless the message was protected or the status was neither OK, TIMEOUT nor
     * COMMAND_ABORTED.
     */
    private String mErrorStatusCode;

    @Inject
    public EnterTipResponse(ReaderResponse response) {
        parseMessage(response.getBytes());
    }

    private void parseMessage(byte[] message) {
        HexUtils.bsToString(message, false);
        // A protected message is not parsed further; only the error code is set, so every amount
        // getter returns null and both flags stay false.
        if (Utils.isProtected(message, false)) {
            Log.e("Cannot parse protected message");
            mErrorStatusCode = "PARSING_PROTECTED_MESSAGE";
            return;
        }

        byte[] payload = stripHeader(message);
        // The status word is the first two payload bytes, which are bytes 5 and 6 of the full
        // message.
        byte[] statusWordBytes = Arrays.copyOfRange(payload, 0, STATUS_LENGTH);
        int statusWordCode = HexUtils.binaryBsToInt(statusWordBytes);
        EnterTipCommandStatusCodeHelper statusCodeHelper = EnterTipCommandStatusCodeHelper.INSTANCE;
        EnterTipCommandStatusCode statusCode = statusCodeHelper.getStatusCode(statusWordCode);
        Objects.toString(statusCode);
        switch (statusCode) {
            case OK:
                // Offset 4 (2 status bytes + 2 TLV length bytes) is passed so the TLV walk starts
                // after the status word and the TLV data length field, which is not read here.
                List<TlvObj> tlvObjs = Parser.parse(payload,
                        STATUS_LENGTH +
                        TLV_DATA_LENGTH_LENGTH);

                // Unknown tags are ignored; if a tag repeats, the later value replaces the earlier
                // one.
                for (TlvObj obj : tlvObjs) {
                    int tagInt = obj.getTagAsInteger();
                    switch (tagInt){
                        case C0_TAG:
                            mBaseAmount = obj.getValueBytes();
                            break;
                        case C6_TAG:
                            mTipAmount = obj.getValueBytes();
                            break;
                        case C7_TAG:
                            mTotalAmount = obj.getValueBytes();
                            break;
                    }
                }
                break;
            case TIMEOUT:
                mIsProcessTimeout = true;
                break;
            case COMMAND_ABORTED:
                mIsProcessCanceled = true;
                break;
            // Any other status is kept by its enum name for getErrorStatusCode.
            default:
                    mErrorStatusCode = statusCode.name();
                    break;
        }
    }

    /**
     * Strip header of specified message
     *
     * @param message Message for strip
     * @return Payload part of the message
     */
    private static byte[] stripHeader(byte[] message) {
        // 2 + 1 + 1 + 1 = 5 bytes: length field, module ID, command ID and sequence number. The
        // status word stays at the start of the returned payload.
        int offset = MESSAGE_LENGTH_LENGTH + MODULE_ID_LENGTH + COMMAND_ID_LENGTH
                + SEQUENCE_NUMBER_LENGTH;
        return Arrays.copyOfRange(message, offset, message.length);
    }

    /**
     * Returns null when no C0 value was parsed; otherwise the bytes go through
     * HexUtils.binaryBsToInt with 4 as its second argument. The tip and total getters follow the
     * same pattern.
     */
    public Integer getBaseAmount() {
        if (mBaseAmount == null) {
            return null;
        }

        return HexUtils.binaryBsToInt(mBaseAmount, 4);
    }

    public String getErrorStatusCode() {
        return mErrorStatusCode;
    }

    public Integer getTipAmount() {
        if (mTipAmount == null) {
            return null;
        }
        return HexUtils.binaryBsToInt(mTipAmount, 4);
    }

    public Integer getTotalAmount() {
        if (mTotalAmount == null) {
            return null;
        }
        return HexUtils.binaryBsToInt(mTotalAmount, 4);
    }

    public boolean isProcessCanceled() {
        return mIsProcessCanceled;
    }

    public boolean isProcessTimeout() {
        return mIsProcessTimeout;
    }

    /**
     * Prints the amounts through the getters, so missing amounts show as null rather than raw
     * bytes.
     */
    @Override
    public String toString() {
        return "EnterTipResponse{"  +
                ", mBaseAmount=" + getBaseAmount() +
                ", mTipAmount=" + getTipAmount() +
                ", mTotalAmount=" + getTotalAmount() +
                ", mIsProcessCanceled=" + mIsProcessCanceled +
                ", mIsProcessTimeout=" + mIsProcessTimeout +
                ", mErrorStatusCode=" + mErrorStatusCode +
                '}';
    }
}
