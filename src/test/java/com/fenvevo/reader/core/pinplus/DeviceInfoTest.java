/*
 * Parses a reader's device-info reply into serial number, firmware, battery level and device name.
 * It also checks that building the parser throws for a reply whose first byte has its top bit set
 * and for a reply cut short after its header.
 */
package com.fenvevo.reader.core.pinplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.fenvevo.reader.core.model.CardReaderDeviceInfo;
import com.fenvevo.reader.core.model.ConnectionMode;
import com.fenvevo.reader.core.model.ReaderParameters;
import com.fenvevo.reader.core.model.ReaderResponse;
import com.fenvevo.reader.core.pinplus.model.CardReaderParseErrorException;
import com.fenvevo.reader.core.pinplus.model.PinPlusDeviceInfo;
import com.fenvevo.reader.core.pinplus.util.ServiceUUIDUtils;
import com.fenvevo.reader.core.utils.HexUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void deviceInfoReplyGivesSerialFirmwareAndBattery() {
        // Unframed reply: length, sequence, module 01, command 01, status 0000, then the TLV list:
        // firmware 1.0.36.8, terminal serial 123456 (stored shifted left by two), battery 85 %.
        byte[] reply = HexUtils.stringToBytes("0013 05 0101 0000 C104 01002408 C704 00078900 CC01 55");
        ReaderParameters parameters = new ReaderParameters.Builder()
                .setConnectionMode(ConnectionMode.BLUETOOTH_SMART)
                .setReaderServiceUUID(ServiceUUIDUtils.GMX_PIN_LITE_SERVICE_UUID)
                .create();

        CardReaderDeviceInfo info = new PinPlusDeviceInfo(new ReaderResponse(reply)).getCardReaderDeviceInfo(parameters);

        // The serial comes back padded with zeros to twelve digits.
        assertEquals("000000123456", info.getSerialNumber());
        assertEquals("1.0.36.8", info.getFirmwareVersionString());
        assertEquals(Integer.valueOf(0x01002408), info.getFirmwareVersionInt());
        assertEquals(85, info.getBatteryLevel());
        assertEquals("pin+", info.getDeviceName());

        byte[] protectedReply = reply.clone();
        // Sets the top bit of the first length byte; the constructor is then expected to throw
        // instead of parsing.
        protectedReply[0] |= (byte) 0x80;
        assertThrows(CardReaderParseErrorException.class, () -> new PinPlusDeviceInfo(new ReaderResponse(protectedReply)));
        // A reply that stops after its header is rejected too.
        assertThrows(CardReaderParseErrorException.class,
                () -> new PinPlusDeviceInfo(new ReaderResponse(HexUtils.stringToBytes("0002050101"))));
    }
}
