/*
 * Holds a snapshot of a card reader's identity and state: device id, battery level, serial number,
 * firmware versions, device name and connection mode. All values are set once in the constructor
 * and read back through getters, and there are no setters. toString renders every field for logs.
 */
package com.fenvevo.reader.core.model;

import com.fenvevo.reader.core.Devices.CardReaderDevice;
import com.fenvevo.reader.core.Devices.StringBuilders;

import javax.inject.Inject;

public class CardReaderDeviceInfo {

    /**
     * Marker for an unknown firmware version. Nothing in this class assigns it or checks for it.
     */
    public static final int FIRMWARE_VERSION_UNKNOWN = -1;

    private CardReaderDevice.DeviceId mDeviceId;

    private int mBatteryLevel;

    private String mSerialNumber;

    private String mFirmwareVersionString;

    /**
     * Boxed Integer, so null is accepted here and returned by the getter, unlike the primitive
     * battery level.
     */
    private Integer mFirmwareVersionInt;

    private Integer mBaseFirmwareVersion;

    private String mBluetoothFirmwareVersion;

    private String mDeviceName;

    private ConnectionMode mConnectionMode;

    @Inject
    public CardReaderDeviceInfo(CardReaderDevice.DeviceId deviceId,
                                int batteryLevel,
                                String serialNumber,
                                String firmwareVersionString,
                                Integer firmwareVersionInt,
                                Integer baseFirmwareVersion,
                                String bluetoothFirmwareVersion,
                                String deviceName,
                                ConnectionMode connectionMode) {
        mDeviceId = deviceId;
        mBatteryLevel = batteryLevel;
        mSerialNumber = serialNumber;
        mFirmwareVersionString = firmwareVersionString;
        mFirmwareVersionInt = firmwareVersionInt;
        mBaseFirmwareVersion = baseFirmwareVersion;
        mBluetoothFirmwareVersion = bluetoothFirmwareVersion;
        mDeviceName = deviceName;
        mConnectionMode = connectionMode;
    }

    public Integer getBaseFirmwareVersion() {
        return mBaseFirmwareVersion;
    }

    public int getBatteryLevel() {
        return mBatteryLevel;
    }

    public String getBluetoothFirmwareVersion() {
        return mBluetoothFirmwareVersion;
    }

    public ConnectionMode getConnectionMode() {
        return mConnectionMode;
    }

    public CardReaderDevice.DeviceId getDeviceId() {
        return mDeviceId;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    /**
     * Returns the boxed value as stored, so callers must handle null.
     */
    public Integer getFirmwareVersionInt() {
        return mFirmwareVersionInt;
    }

    public String getFirmwareVersionString() {
        return mFirmwareVersionString;
    }

    public String getSerialNumber() {
        return mSerialNumber;
    }

    /**
     * Serial number, firmware string and device name are wrapped in single quotes, but the
     * Bluetooth firmware string is not. Null fields print as null.
     */
    @Override
    public String toString() {
        return StringBuilders.newBuilder("CardReaderDeviceInfo{")
                .append("mDeviceId=").append(mDeviceId)
                .append(", mBatteryLevel=").append(mBatteryLevel)
                .append(", mSerialNumber='").append(mSerialNumber).append('\'')
                .append(", mFirmwareVersionString='").append(mFirmwareVersionString).append('\'')
                .append(", mFirmwareVersionInt=").append(mFirmwareVersionInt)
                .append(", mBaseFirmwareVersion=").append(mBaseFirmwareVersion)
                .append(", mBluetoothFirmwareVersion=").append(mBluetoothFirmwareVersion)
                .append(", mDeviceName='").append(mDeviceName).append('\'')
                .append(", mConnectionMode=").append(mConnectionMode)
                .append('}')
                .toString();
    }
}
