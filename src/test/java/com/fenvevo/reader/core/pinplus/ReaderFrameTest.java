/*
 * Builds frames around command bodies and checks four things: that they parse back, that acks,
 * nacks and unsolicited messages are told apart, that unframing works, and that a corrupted or
 * truncated frame fails. The second test encodes two frames for the PIN+ stream and feeds them in
 * three-byte chunks. It also feeds the same frames raw to the Air cache in five-byte chunks. Both
 * caches are expected to emit the two frames whole and in order.
 */
package com.fenvevo.reader.core.pinplus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.fenvevo.reader.core.pinplus.model.BaseMessage;
import com.fenvevo.reader.core.pinplus.model.CardReaderParseErrorException;
import com.fenvevo.reader.core.pinplus.util.BtSmartPinPlusEncodeUtil;
import com.fenvevo.reader.core.pinplus.util.ChunkUtil;
import com.fenvevo.reader.core.pinplus.util.Utils;
import com.fenvevo.reader.core.utils.HexUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReaderFrameTest {

    /**
     * Wraps a hex body in a frame that carries the given sequence number.
     */
    private static byte[] frame(String apdu, int sequenceNumber) {
        return Utils.getFramedCommand(HexUtils.stringToBytes(apdu), sequenceNumber);
    }

    @Test
    public void framesParseBackAndAreToldApart() {
        // The built command is expected to read back sequence 7, module 1, command 1 and a length
        // of 18.
        BaseMessage command = new BaseMessage(Utils.getFramedCommand(PinPlusAdapter.getCommandGetDeviceInfo(), 7));
        assertEquals(7, command.getSequenceNumber());
        assertEquals(1, command.getModuleId());
        assertEquals(1, command.getCommandId());
        assertEquals(18, command.getLength());

        // The ack and nack frames differ only in their last two bytes, and each is recognised as
        // one kind and not the other.
        BaseMessage ack = new BaseMessage(frame("0004FF80010000", 7));
        assertTrue(ack.isAck());
        assertFalse(ack.isNack());
        BaseMessage nack = new BaseMessage(frame("0004FF8001FFF8", 7));
        assertTrue(nack.isNack());
        assertFalse(nack.isAck());
        // A body one byte shorter than the ack, with a length field saying so, is still expected
        // to be rejected.
        assertThrows(CardReaderParseErrorException.class, () -> new BaseMessage(frame("0003FF800100", 7)));
        BaseMessage unsolicited = new BaseMessage(frame("0004FF81000100", 7));
        assertTrue(unsolicited.isUnsolicitedMessage());
        assertFalse(unsolicited.isProtocolStatusResponse());

        byte[] reply = frame("0005FF0101000055", 7);
        // Unframing puts the sequence number 7 where the body was sent with FF.
        assertArrayEquals(HexUtils.stringToBytes("00050701010000 55"), Utils.removeFrame(reply));
        assertTrue(Utils.responseSuccessful(Utils.removeFrame(reply)));

        byte[] corrupted = reply.clone();
        // Flipping a single bit inside the frame must make parsing fail, as must dropping the
        // frame's last two bytes.
        corrupted[6] ^= 0x01;
        assertThrows(CardReaderParseErrorException.class, () -> new BaseMessage(corrupted));
        byte[] truncated = Arrays.copyOf(reply, reply.length - 2);
        assertThrows(CardReaderParseErrorException.class, () -> new BaseMessage(truncated));
    }

    @Test
    public void byteStreamsGiveBackWholeFrames() {
        // 0x0E and the escape byte inside a frame must not end the message on the PIN+ stream.
        byte[] first = frame("0006FF01010000" + "0E1B", 14);
        byte[] second = frame("0004FF80010000", 15);
        List<byte[]> received = new ArrayList<>();
        // Each message the PIN+ cache emits is decoded before it is stored, so it can be compared
        // with the frame as built.
        CacheManager pinPlus = new PinPlusInputCacheManager(message -> received.add(BtSmartPinPlusEncodeUtil.decode(message)));
        byte[] stream = Utils.concatByteArrays(BtSmartPinPlusEncodeUtil.encode(first, true), BtSmartPinPlusEncodeUtil.encode(second, true));
        // Three-byte chunks split the frames and their escaped bytes across chunk edges, so the
        // cache has to join the pieces before it emits a message.
        for (byte[] chunk : ChunkUtil.chunk(stream, 3)) {
            pinPlus.addChunk(chunk);
        }
        assertEquals(2, received.size());
        assertArrayEquals(first, received.get(0));
        assertArrayEquals(second, received.get(1));

        // The Air readers send raw frames, cut by the length in their header.
        received.clear();
        // The Air path has no encoding step, so its messages are stored exactly as received.
        CacheManager air = new AirInputCacheManager(received::add);
        for (byte[] chunk : ChunkUtil.chunk(Utils.concatByteArrays(first, second), 5)) {
            air.addChunk(chunk);
        }
        assertEquals(2, received.size());
        assertArrayEquals(first, received.get(0));
        assertArrayEquals(second, received.get(1));
    }
}
