/*
 * Parses and validates one framed reader message: STX, a three-byte header ending in the sequence
 * number, the payload, crypto header and MAC bytes when protected, a big-endian CRC16 and ETX. The
 * constructor checks STX, then the ETX position implied by the header length, then extracts fields
 * and finally compares the CRC, throwing CardReaderParseErrorException at the first failure. The
 * is* methods classify the parsed module, command and status values, and the static check helpers
 * also work on raw bytes.
 */
package com.fenvevo.reader.core.pinplus.model;

import com.fenvevo.android.logging.Log;
import com.fenvevo.reader.core.pinplus.util.Utils;
import com.fenvevo.reader.core.utils.CRC16;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class BaseMessage {

    /*
     * FRAME CONSTANT
     */
    public static final int ETX_LENGTH = 1;
    public static final String DEFAULT_SEQUENCE_NUMBER = "FF";
    public static final int MAX_MSG_LENGTH = 2 * 1024;
    public static final int STX_LENGTH = 1;
    private static final int COMMAND_ID_INVALID = 0x00;
    public static final int COMMAND_ID_LENGTH = 1;
    public static final int CRC16_LENGTH = 2;
    public static final byte ETX = 0x03;
    public static final byte STX = 0x02;
    public static final int HEADER_LENGTH = 3;
    public static final int CRYPTO_HEADER_LENGTH = 1;
    public static final int MAC_LENGTH = 4;

    /*
     * MESSAGE PAYLOAD CONSTANT
     */
    private static final int INVALID_SEQUENCE_NUMBER_IN_PROTECTED_MODE_ERROR = 0xff25;
    private static final int MODULE_ID_GENERAL_ERROR = 0x80;
    public static final int MODULE_ID_LENGTH = 1;
    private static final int MODULE_ID_UNSOLICITED_MESSAGE = 0x81;
    public static final int NACK_STATUS = 0xfff8;
    public static final int SEQUENCE_NUMBER_LENGTH = 1;
    public static final int ACK_STATUS = 0x0000;

    /*
     * MESSAGE ATTRIBUTES
     */
    private final byte[] mBytes;
    // This is the whole length comprised of status bytes, cardholder data etc. It's not CRC or just the data.
    private int mLength;
    private final int mSequenceNumber;

    private CRC16 mCRC16;

    /**
     * Holds mLength bytes copied from just after the header; in unprotected messages index 0 is
     * the module id, index 1 the command id and indexes 2 and 3 the status.
     */
    private final byte[] mPayload;
    private int mModuleId;
    private int mCommandId;
    private int mProtocolStatus;
    private int mCommandStatus;
    private int mRandomServerNumber;
    private final boolean mIsProtectedMessage;

    /*
     * CONSTRUCTOR
     */
    public BaseMessage(final byte[] message) {
        if (message == null || message.length == 0) {
            throw new CardReaderParseErrorException("Empty message");
        }
        // Protection is decided first because it changes the lengths used for the ETX and CRC
        // offsets below.
        mIsProtectedMessage = Utils.isProtected(message, true);
        final int cryptoHeader = mIsProtectedMessage ? CRYPTO_HEADER_LENGTH : 0;
        final int mac = mIsProtectedMessage ? MAC_LENGTH : 0;
        mBytes = message;

        if (!checkSTX(message)) {
            throw new CardReaderParseErrorException("No STX found.");
        }

        mLength = Utils.getPayloadLengthForFramedMessageFromHeader(message);

        // For an unprotected payload of length 4 the frame is STX at 0, header at 1 to 3, payload
        // at 4 to 7, CRC at 8 and 9 and ETX at 10, so at least 11 bytes are needed; protected
        // messages move ETX five bytes further.
        if (!checkLengthAndETX(message, mLength, mIsProtectedMessage)) {
            throw new CardReaderParseErrorException("Length mismatch. Expected ETX at : " + STX_LENGTH + mLength + CRC16_LENGTH);
        }

        // is not contained in current length as message can have different
        // length, but always has one byte for it
        mSequenceNumber = Utils.unsignedByte(message[STX_LENGTH + HEADER_LENGTH - SEQUENCE_NUMBER_LENGTH]);
        // In a protected message the first payload byte is read as the random server number, and
        // the module and command ids stay 0, so the module-based is* checks return false.
        if (mIsProtectedMessage) {
            mRandomServerNumber = Utils.unsignedByte(message[STX_LENGTH + HEADER_LENGTH]);
        } else {
            mModuleId = Utils.unsignedByte(message[STX_LENGTH + HEADER_LENGTH]);
            mCommandId = Utils.unsignedByte(message[STX_LENGTH + HEADER_LENGTH + MODULE_ID_LENGTH]);
        }

        // Copied before status parsing so the status bytes can be read at fixed payload offsets.
        mPayload = new byte[mLength];
        System.arraycopy(message, STX_LENGTH + HEADER_LENGTH, mPayload, 0, mLength);

        // the two status bytes follow module id and command id in the payload
        if (isProtocolStatusResponse()) {
            if (mLength < 4) {
                throw new CardReaderParseErrorException("Protocol status response too short: " + mLength);
            }
            mProtocolStatus = Utils.unsignedByte(mPayload[2]) * 0x100 + Utils.unsignedByte(mPayload[3]);
        } else if (mLength > 3) {
            mCommandStatus = Utils.unsignedByte(mPayload[2]) * 0x100 + Utils.unsignedByte(mPayload[3]);
        }

        mCRC16 = new CRC16();
        // The CRC covers everything from the first header byte up to the byte before the CRC
        // field, so STX is excluded.
        mCRC16.update(message, STX_LENGTH, HEADER_LENGTH + mLength + cryptoHeader + mac);

        // Checked last, so a frame with a bad STX or length fails with that error before the CRC
        // is compared.
        if (!checkCRC(mCRC16.getValue(), message, mLength, mIsProtectedMessage)) {
            throw new CardReaderParseErrorException("CRC16 mismatch");
        }

    }

    /*
     * STATIC
     */
    public static int calculateLengthForHeaderBytes(final byte[] headerBytes) {
        // Clears the two top bits of the first header byte in the caller's array, then reads a
        // big-endian 16-bit length; for example, C1 02 becomes 01 02, giving 258.
        headerBytes[0] = (byte) (headerBytes[0] & 0x7f);
        headerBytes[0] = (byte) (headerBytes[0] & 0xbf);

        return Utils.unsignedByte(headerBytes[0]) * 0x100 + Utils.unsignedByte(headerBytes[1]);
    }

    public static boolean checkCRC(final long crc, final byte[] message, final int length,
                                   final boolean protectedMessage) {
        final byte[] crcLoc = new byte[CRC16_LENGTH];

        int cryptoHeaderLength = protectedMessage ? CRYPTO_HEADER_LENGTH : 0;
        final int macLength = protectedMessage ? MAC_LENGTH : 0;
        // The received CRC sits right after the payload, crypto header and MAC; it is read
        // big-endian and masked to 0 to 65535 so it compares with the unsigned calculated value.
        System.arraycopy(message, STX_LENGTH + HEADER_LENGTH + length + cryptoHeaderLength + macLength, crcLoc, 0, CRC16_LENGTH);
        final int crc16 = ByteBuffer.wrap(crcLoc).getShort() & 0xffff;

        if (crc != crc16) {
            Log.e("CRC Mismatch: Calculated" + Long.toHexString(crc) + " Received " + Integer.toHexString(crc16));
            return false;
        }
        return true;
    }

    public static boolean checkLengthAndETX(final byte[] message, final int length, final boolean isProtectedMessage) {
        final int protectionHeaderAndMacLength = isProtectedMessage ? MAC_LENGTH + CRYPTO_HEADER_LENGTH : 0;
        final int expectedETXPosition = STX_LENGTH + HEADER_LENGTH + length + protectionHeaderAndMacLength
                + CRC16_LENGTH;

        // Throws rather than returning false when the frame is too short, so an underrun is
        // reported apart from a wrong ETX byte.
        if (expectedETXPosition >= message.length) {
            throw new CardReaderParseErrorException("Message Underrun. Expected ETX position: " + expectedETXPosition + ", message length: "
                    + message.length);
        }
        return message[expectedETXPosition] == ETX;
    }

    public static boolean checkSTX(final byte[] message) {
        // Reads index 0 without a length check; the constructor rejects null and empty arrays
        // before calling it.
        return message[0] == STX;
    }

    public byte[] getBytes() {
        return mBytes;
    }

    public CRC16 getCRC16() {
        return mCRC16;
    }

    public int getCommandId() {
        return mCommandId;
    }

    public int getLength() {
        return mLength;
    }

    public int getLengthWithoutFrame() {
        // Subtracts only STX, CRC and ETX, so the header and any crypto header and MAC still
        // count; for example, an 11-byte frame gives 7.
        return mBytes.length - STX_LENGTH - CRC16_LENGTH - ETX_LENGTH;
    }

    public int getModuleId() {
        return mModuleId;
    }

    public byte[] getPayload() {
        return mPayload;
    }

    public int getRandomServerNumber() {
        return mRandomServerNumber;
    }

    public int getSequenceNumber() {
        return mSequenceNumber;
    }

    public boolean isAck() {
        // ACK and NACK both need module 0x80 and command 1; ACK is status 0x0000.
        return isProtocolStatusResponse() && mProtocolStatus == ACK_STATUS;
    }

    public boolean isGeneralError() {
        // Protected messages never match because their module id stays 0.
        return mCommandId == COMMAND_ID_INVALID && mModuleId == MODULE_ID_GENERAL_ERROR;
    }

    public boolean isInvalidSequenceNumberInProtectedMode() {
        return isGeneralError() && mCommandStatus == INVALID_SEQUENCE_NUMBER_IN_PROTECTED_MODE_ERROR;
    }

    public boolean isLoadFileResponse() {
        return mModuleId == 2 && mCommandId == 9;
    }

    public boolean isNack() {
        return isProtocolStatusResponse() && mProtocolStatus == NACK_STATUS;
    }

    /**
     * Command status 0xFF4D, returned when a command is not allowed.
     */
    public boolean isNotAllowedError() {
        return mCommandStatus == 0xFF4D;
    }

    public boolean isProtectedMessage() {
        return mIsProtectedMessage;
    }

    public boolean isProtocolStatusResponse() {
        return mModuleId == MODULE_ID_GENERAL_ERROR && mCommandId == 1;
    }

    public boolean isRecoverableError() {
        // Only load-file responses (module 2, command 9) with status 0xFFFB or 0xFF4D count as
        // recoverable.
        return isLoadFileResponse() && (mCommandStatus == 0xfffb || mCommandStatus == 0xff4d);
    }

    public boolean isUnsolicitedMessage() {
        // Protected messages are excluded because their module id is never parsed.
        return !mIsProtectedMessage && mModuleId == MODULE_ID_UNSOLICITED_MESSAGE;
    }

    @Override
    public String toString() {
        return "BaseMessage{"
                + "mLength=" + mLength
                + ", mSequenceNumber=" + mSequenceNumber
                + ", mModuleId=" + mModuleId
                + ", mCommandId=" + mCommandId
                + ", mCRC16=" + mCRC16
                + ", mPayload=" + Arrays.toString(mPayload)
                + ", mBytes=" + Arrays.toString(mBytes)
                + ", mProtocolStatus=" + mProtocolStatus
                + ", mCommandStatus=" + mCommandStatus
                + ", mRandomServerNumber=" + mRandomServerNumber
                + ", mIsProtectedMessage=" + mIsProtectedMessage
                + '}';
    }
}
