package com.fenvevo.reader.core;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.fenvevo.android.logging.Log;
import com.fenvevo.reader.core.model.ConnectionMode;
import com.fenvevo.reader.core.model.ReaderParameters;
import com.fenvevo.reader.core.pinplus.util.ServiceUUIDUtils;
import com.fenvevo.reader.core.pinplus.util.Utils;
import com.fenvevo.reader.core.utils.HexUtils;

import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Class with utility methods to help with the card readers operations.
 */
public class CardReaderHelper {
    public static final int SVPP_SOFTWARE_VERSION_BYTES_LENGTH = 4;
    private static final int AIR_PRODUCT_ID = 0x100;
    private static final int AIR_VENDOR_ID = 0xFFF0;

    /**
     * Returns the reader name from the supplied connection mode and service UUID.
     */
    public static String getDeviceName(ReaderParameters readerParameters) {
        // A cable connection always reports "solo", whatever the service UUID is.
        ConnectionMode connectionMode = readerParameters.getConnectionMode();

        if (connectionMode == ConnectionMode.CABLE) {
            return "solo";
        } else {
            return getDeviceNameFromUUID(readerParameters);
        }
    }

    /**
     * Determine the reader name from the reader service UUID.
     */
    public static String getDeviceNameFromUUID(ReaderParameters readerParameters) {
        // Solo UL is checked first, so it wins even if its UUID also matches the broader air
        // family check.
        if (isSoloUL(readerParameters.getReaderServiceUUID())) {
            return "solo_ul";
        }
        // Any UUID not matched by either check is reported as "pin+".
        return isAirFamilyReader(readerParameters.getReaderServiceUUID())
                ? "air" : "pin+";
    }

    /**
     * Transforms the SVPP Software Version in the bytes form read from the reader to the human readable form.
     */
    public static String getFirmwareVersionAsString(final byte[] svppSoftwareVersionInBytes) {
        if (svppSoftwareVersionInBytes == null) {
            // No data received
            return "";
        }

        // An empty array also ends up here, because isAllZeroBytes returns true when there are no
        // bytes.
        if (isAllZeroBytes(svppSoftwareVersionInBytes)) {
            // All received bytes have value 0 - treat this as no data received
            return "";
        }

        // Only leading zeros are dropped, so inner and trailing zeros stay. For example, {0, 1, 0,
        // 7} becomes "1.0.7".
        byte[] firmwareVersionInBytes = trimLeadingZeros(svppSoftwareVersionInBytes);
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < firmwareVersionInBytes.length; i++) {
            stringBuilder.append(Utils.unsignedByte(firmwareVersionInBytes[i]));
            if (i < firmwareVersionInBytes.length - 1) {
                stringBuilder.append(".");
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Parses the SVPP Software Version from the bytes received from the reader into an integer form.
     */
    public static int getFirmwareVersionInteger(final byte[] svppSoftwareVersionInBytes) {
        // Null yields 0 rather than throwing.
        if (svppSoftwareVersionInBytes == null) {
            return 0;
        }

        // The length passed along is always 4, whatever the array's length.
        return HexUtils.binaryBsToInt(svppSoftwareVersionInBytes, SVPP_SOFTWARE_VERSION_BYTES_LENGTH);
    }

    /**
     * The array must not be null, because its length is read before any check. An empty array
     * yields 0.
     */
    public static long getSerialNumberAsLong(byte[] serialNumberInBytes) {
        if (serialNumberInBytes.length == 0) {
            return 0;
        }

        long serialNumberMasked = Long.valueOf(HexUtils.binaryBsToLong(serialNumberInBytes));

        // Drop the two lowest bits of the raw value
        return serialNumberMasked >> 2;
    }

    public static String getSerialNumberAsString(byte[] serialNumberInBytes) {
        long serialNumberAsLong = getSerialNumberAsLong(serialNumberInBytes);
        // Zero-padded to 12 digits with a fixed locale, so 1025 becomes "000000001025" on any
        // device.
        return String.format(Locale.ENGLISH, "%012d", serialNumberAsLong);
    }

    /**
     * Returns the last three characters of the serial, or an empty string if the serial is null or shorter than that.
     */
    public static String getSerialSuffix(String serial) {
        // For example, "ABC12345" gives "345". A serial of exactly three characters is returned
        // whole.
        return serial == null || serial.length() < 3 ? "" : serial.substring(serial.length() - 3);
    }

    /**
     * Check if the provided UUID identifies an air reader.
     */
    public static boolean isAir(UUID readerServiceUUID) {
        return ServiceUUIDUtils.AIR_PIN_SERVICE_UUID.equals(readerServiceUUID);
    }

    /**
     * Check if the provided UUID identifies an air-alike reader.
     */
    public static boolean isAirFamily(UUID readerServiceUUID) {
        // Matches only the air UUID set, unlike isAirFamilyReader, which also accepts the solo
        // family and the 3G UUID.
        return ServiceUUIDUtils.AIR_SERVICE_UUIDS.contains(readerServiceUUID);
    }

    /**
     * Check if the provided UUID identifies a reader from the air family.
     */
    public static boolean isAirFamilyReader(UUID readerServiceUUID) {
        // Wider than isAirFamily: it accepts the solo family UUIDs, the air UUIDs and the 3G UUID.
        return ServiceUUIDUtils.SOLO_FAMILY_UUIDS.contains(readerServiceUUID) || ServiceUUIDUtils.AIR_SERVICE_UUIDS.contains(readerServiceUUID)
                || ServiceUUIDUtils.BP_55_PIN_SERVICE_UUID.equals(readerServiceUUID);
    }

    /**
     * Check if the provided UUID identifies a AirLite reader with a Bluetooth connection.
     *
     * @return true if the provided UUID identifies a AirLite reader with a Bluetooth connection.
     */
    public static boolean isAirLite(UUID readerServiceUUID) {
        return ServiceUUIDUtils.AIR_LITE_SERVICE_UUID.equals(readerServiceUUID);
    }

    /**
     * Check if the provided UUID identifies a AirLite V2 reader with Bluetooth connection.
     *
     * @return true if the provided UUID identifies a AirLite V2 reader with bluetooth connection.
     */
    public static boolean isAirLiteV2(UUID readerServiceUUID) {
        return ServiceUUIDUtils.AIR_LITE_V2_SERVICE_UUID.equals(readerServiceUUID);
    }

    /**
     * Check if the provided UUID identifies an Air V3 reader with a Bluetooth connection
     */
    public static boolean isAirV3(UUID readerServiceUUID) {
        return ServiceUUIDUtils.AIR_V3_SERVICE_UUID.equals(readerServiceUUID);
    }

    /**
     * Check if the provided UUID identifies an Air V4 reader with a Bluetooth connection.
     */
    public static boolean isAirV4(UUID readerServiceUUID) {
        return ServiceUUIDUtils.AIR_V4_SERVICE_UUID.equals(readerServiceUUID);
    }

    /**
     * Returns true for an empty array, because there is no non-zero byte to find.
     */
    public static boolean isAllZeroBytes(byte[] bytes) {
        for (byte b : bytes) {
            if (b != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Check if the provided UUID identifies a PINPlus reader.
     */
    public static boolean isPinPlus(UUID readerServiceUUID) {
        // Covers only the four GMX UUIDs listed here, so the Lite, Lite V2 and Cless UUIDs do not
        // count.
        return ServiceUUIDUtils.GMX_SERVICE_UUID.equals(readerServiceUUID) || ServiceUUIDUtils.GMX_WUBLE_SERVICE_UUID.equals(readerServiceUUID) || ServiceUUIDUtils.GMX_PINCSR_SERVICE_UUID.equals(
                readerServiceUUID) || ServiceUUIDUtils.GMX_PINCSR_WAKE_FIX_SERVICE_UUID.equals(readerServiceUUID);
    }

    /**
     * Check if the provided UUID identifies a PINPlus reader based on CSR Bluetooth.
     */
    public static boolean isPinPlusCSR(UUID readerServiceUUID) {
        // Includes the Lite, Lite V2 and Cless UUIDs that isPinPlus leaves out.
        return ServiceUUIDUtils.GMX_PINCSR_SERVICE_UUID.equals(readerServiceUUID)
                || ServiceUUIDUtils.GMX_PINCSR_WAKE_FIX_SERVICE_UUID.equals(readerServiceUUID)
                || ServiceUUIDUtils.GMX_PIN_LITE_SERVICE_UUID.equals(readerServiceUUID)
                || ServiceUUIDUtils.GMX_PIN_LITE_V2_SERVICE_UUID.equals(readerServiceUUID)
                || ServiceUUIDUtils.GMX_PIN_CLESS_SERVICE_UUID.equals(readerServiceUUID);
    }

    /**
     * Check if the provided UUID identifies a PINPlus Cless reader.
     */
    public static boolean isPinPlusCless(UUID readerServiceUUID) {
        return ServiceUUIDUtils.GMX_PIN_CLESS_SERVICE_UUID.equals(readerServiceUUID);
    }

    /**
     * Check if the provided UUID identifies a PINPlus reader.
     */
    public static boolean isPinPlusFamilyReader(UUID readerServiceUUID) {
        // Checks against the full PINPLUS_SERVICE_UUIDS set rather than a fixed list of UUIDs.
        return ServiceUUIDUtils.PINPLUS_SERVICE_UUIDS.contains(readerServiceUUID);
    }

    /**
     * Check if the provided UUID identifies an PinLite.
     */
    public static boolean isPinPlusLite(UUID readerServiceUUID) {
        return ServiceUUIDUtils.GMX_PIN_LITE_SERVICE_UUID.equals(readerServiceUUID);
    }

    /**
     * Check if the provided UUID identifies an PINPlus Lite V2 reader.
     */
    public static boolean isPinPlusLiteV2(UUID readerServiceUUID) {
        return ServiceUUIDUtils.GMX_PIN_LITE_V2_SERVICE_UUID.equals(readerServiceUUID);
    }

    /**
     * Check if the provided UUID identifies a Wuble reader with a Bluetooth connection.
     *
     * @return true if the provided UUID identifies a Wuble reader.
     */
    public static boolean isPinPlusWuble(UUID readerServiceUUID) {
        return ServiceUUIDUtils.GMX_WUBLE_SERVICE_UUID.equals(readerServiceUUID);
    }

    /**
     * Check if the provided UUID identifies a Solo reader.
     *
     * @return true if the provided UUID identifies a Solo reader.
     */
    public static boolean isSolo(UUID readerServiceUUID) {
        return ServiceUUIDUtils.SOLO_SERVICE_UUID.equals(readerServiceUUID);
    }

    /**
     * Checks if the provided UUID identifies a solo UL reader.
     *
     * @return true if the provided UUID identifies a solo UL reader.
     */
    public static boolean isSoloUL(UUID readerServiceUUID) {
        return ServiceUUIDUtils.SOLO_UL_SERVICE_UUID.equals(readerServiceUUID);
    }

    /**
     * Checks if the provided UUID identifies a 3G reader.
     */
    public static boolean isThreeG(UUID readerServiceUUID) {
        return ServiceUUIDUtils.BP_55_PIN_SERVICE_UUID.equals(readerServiceUUID);
    }

    public static boolean isUSBDeviceStillAttached(Context context) {
        // Any attached USB device counts, because the device list is not filtered by vendor or
        // product.
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        Map<String, UsbDevice> usbDevices = usbManager.getDeviceList();
        if (usbDevices.isEmpty()) {
            Log.w("USB device plugged out!");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Tries to remove all leading zeros from the provided byte array. If no leading zero bytes are found, it will return the original
     * array. If there are only zeros, it will return an empty array.
     */
    public static byte[] trimLeadingZeros(byte[] bytes) {
        // An empty array leaves pos at 0, so it is returned as is.
        int pos = 0;
        while (pos < bytes.length && bytes[pos] == 0) {
            ++pos;
        }
        // The same array instance is returned, not a copy, so changing the result also changes the
        // input.
        if (pos == 0) {
            return bytes;
        }
        // An all-zero input gives a length of 0 here, so the result is an empty array.
        byte[] newByteArr = new byte[bytes.length - pos];
        System.arraycopy(bytes, pos, newByteArr, 0, newByteArr.length);
        return newByteArr;
    }
}
