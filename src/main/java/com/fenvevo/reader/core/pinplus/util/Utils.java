package com.fenvevo.reader.core.pinplus.util;

import com.fenvevo.reader.core.model.CommandWithTimeout;
import com.fenvevo.reader.core.pinplus.model.BaseMessage;
import com.fenvevo.reader.core.pinplus.model.CardReaderParseErrorException;
import com.fenvevo.reader.core.utils.CRC16;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The reader's frames: STX, two length bytes, a sequence number, the payload, in protected mode a
 * crypto header and a MAC, the CRC16 (big-endian) and ETX. The length counts the payload only;
 * the top bit of the first length byte marks a protected message, the next bit is reserved.
 * Replies carry module, command and a two-byte status word before their data.
 */
public class Utils {
    private static final int PROTECTED_FLAG = 0x80;
    /**
     * Status word of a command that ran out of time on the reader.
     */
    public static final int STATUS_TIMEOUT = 0xFFD9;

    private static final int STATUS_POSITION = 5;
    private static final int CARD_STATUS_POSITION = 7;
    private static final int CARD_PRESENT_MASK = 0x01;

    private Utils() {
    }

    public static int unsignedByte(byte b) {
        return b & 0xFF;
    }

    public static byte[] getBlockLengthBytes(int length) {
        return new byte[]{(byte) (length >> 8), (byte) length};
    }

    /**
     * Frames a command written as length, sequence placeholder and payload: the sequence number
     * goes into the placeholder, STX before, CRC16 and ETX after.
     */
    public static byte[] getFramedCommand(byte[] apdu, int sequenceNumber) {
        byte[] framed = new byte[apdu.length + 4];
        framed[0] = BaseMessage.STX;
        System.arraycopy(apdu, 0, framed, 1, apdu.length);
        framed[3] = (byte) sequenceNumber;
        CRC16 crc = new CRC16();
        crc.update(framed, 1, apdu.length);
        framed[apdu.length + 1] = (byte) (crc.getValue() >> 8);
        framed[apdu.length + 2] = (byte) crc.getValue();
        framed[apdu.length + 3] = BaseMessage.ETX;
        return framed;
    }

    /**
     * Drops STX, CRC16 and ETX.
     */
    public static byte[] removeFrame(byte[] framed) {
        return Arrays.copyOfRange(framed, 1, framed.length - 3);
    }

    public static int getPayloadLengthForFramedMessageFromHeader(byte[] framed) {
        if (framed.length < 3) {
            throw new CardReaderParseErrorException("No length header yet", framed);
        }
        // A copy, as BaseMessage clears the flag bits in the array that it is given.
        return BaseMessage.calculateLengthForHeaderBytes(Arrays.copyOfRange(framed, 1, 3));
    }

    /**
     * STX, the two length bytes and the sequence number; one more for the crypto header of a
     * protected message. Module and command belong to the payload.
     */
    public static int getExpectedCommandHeaderPlusProtocolHeaderLength(byte[] framed) {
        return isProtected(framed, true) ? 5 : 4;
    }

    public static boolean isProtected(byte[] message, boolean framed) {
        return (unsignedByte(message[framed ? 1 : 0]) & PROTECTED_FLAG) != 0;
    }

    public static byte[] concatByteArrays(byte[] first, byte[] second) {
        byte[] joined = Arrays.copyOf(first, first.length + second.length);
        System.arraycopy(second, 0, joined, first.length, second.length);
        return joined;
    }

    private static int statusWord(byte[] message, boolean framed) {
        int position = STATUS_POSITION + (framed ? 1 : 0);
        return unsignedByte(message[position]) << 8 | unsignedByte(message[position + 1]);
    }

    /**
     * For an unframed reply.
     */
    public static boolean responseSuccessful(byte[] response) {
        return statusWord(response, false) == 0;
    }

    public static boolean cardStatusOk(byte[] response, boolean framed) {
        return statusWord(response, framed) == 0;
    }

    public static boolean cardDetected(byte[] response, boolean framed) {
        int position = CARD_STATUS_POSITION + (framed ? 1 : 0);
        return response.length > position && (response[position] & CARD_PRESENT_MASK) != 0;
    }

    public static boolean isCommandStatusTimeout(byte[] response, boolean framed) {
        return statusWord(response, framed) == STATUS_TIMEOUT;
    }

    /**
     * Pairs each base64 command with the timeout at the same index.
     */
    public static List<CommandWithTimeout> merge(List<String> commands, List<Integer> timeouts) {
        List<CommandWithTimeout> merged = new ArrayList<>();
        for (int i = 0; i < commands.size(); i++) {
            merged.add(new CommandWithTimeout(commands.get(i), timeouts.get(i)));
        }
        return merged;
    }
}
