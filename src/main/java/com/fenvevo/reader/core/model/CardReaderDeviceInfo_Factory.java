/*
 * Supplies CardReaderDeviceInfo instances to Dagger by holding one provider per constructor
 * parameter, nine in all. get reads each provider once per call, in parameter order, and passes
 * the values to newInstance, which calls the constructor directly. create is the static entry
 * point that builds the factory from the same nine providers.
 */
package com.fenvevo.reader.core.model;

import com.fenvevo.reader.core.Devices.CardReaderDevice;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardReaderDeviceInfo_Factory implements Factory<CardReaderDeviceInfo> {
    private final Provider<CardReaderDevice.DeviceId> deviceIdProvider;

    /**
     * Yields a boxed Integer, but the target parameter is a primitive int, so get unboxes it, and
     * a null from this provider throws NullPointerException.
     */
    private final Provider<Integer> batteryLevelProvider;

    private final Provider<String> serialNumberProvider;

    private final Provider<String> firmwareVersionStringProvider;

    /**
     * This value and the base firmware version stay boxed all the way to the constructor, so null
     * passes through unchanged.
     */
    private final Provider<Integer> firmwareVersionIntProvider;

    private final Provider<Integer> baseFirmwareVersionProvider;

    private final Provider<String> bluetoothFirmwareVersionProvider;

    private final Provider<String> deviceNameProvider;

    private final Provider<ConnectionMode> connectionModeProvider;

    public CardReaderDeviceInfo_Factory(Provider<CardReaderDevice.DeviceId> deviceIdProvider,
            Provider<Integer> batteryLevelProvider, Provider<String> serialNumberProvider,
            Provider<String> firmwareVersionStringProvider,
            Provider<Integer> firmwareVersionIntProvider,
            Provider<Integer> baseFirmwareVersionProvider,
            Provider<String> bluetoothFirmwareVersionProvider,
            Provider<String> deviceNameProvider,
            Provider<ConnectionMode> connectionModeProvider) {
        this.deviceIdProvider = deviceIdProvider;
        this.batteryLevelProvider = batteryLevelProvider;
        this.serialNumberProvider = serialNumberProvider;
        this.firmwareVersionStringProvider = firmwareVersionStringProvider;
        this.firmwareVersionIntProvider = firmwareVersionIntProvider;
        this.baseFirmwareVersionProvider = baseFirmwareVersionProvider;
        this.bluetoothFirmwareVersionProvider = bluetoothFirmwareVersionProvider;
        this.deviceNameProvider = deviceNameProvider;
        this.connectionModeProvider = connectionModeProvider;
    }

    @Override
    public CardReaderDeviceInfo get() {
        // Providers are called left to right, so any side effects of their get methods happen in
        // parameter order. Two calls produce two separate info objects.
        return newInstance(deviceIdProvider.get(), batteryLevelProvider.get(), serialNumberProvider.get(), firmwareVersionStringProvider.get(), firmwareVersionIntProvider.get(), baseFirmwareVersionProvider.get(), bluetoothFirmwareVersionProvider.get(), deviceNameProvider.get(), connectionModeProvider.get());
    }

    public static CardReaderDeviceInfo_Factory create(Provider<CardReaderDevice.DeviceId> deviceIdProvider,
            Provider<Integer> batteryLevelProvider, Provider<String> serialNumberProvider,
            Provider<String> firmwareVersionStringProvider,
            Provider<Integer> firmwareVersionIntProvider,
            Provider<Integer> baseFirmwareVersionProvider,
            Provider<String> bluetoothFirmwareVersionProvider,
            Provider<String> deviceNameProvider,
            Provider<ConnectionMode> connectionModeProvider) {
        return new CardReaderDeviceInfo_Factory(deviceIdProvider, batteryLevelProvider, serialNumberProvider, firmwareVersionStringProvider, firmwareVersionIntProvider, baseFirmwareVersionProvider, bluetoothFirmwareVersionProvider, deviceNameProvider, connectionModeProvider);
    }

    /**
     * Takes the battery level as int, so an Integer passed here is unboxed at the call site before
     * the constructor runs.
     */
    public static CardReaderDeviceInfo newInstance(CardReaderDevice.DeviceId deviceId, int batteryLevel,
            String serialNumber, String firmwareVersionString, Integer firmwareVersionInt,
            Integer baseFirmwareVersion, String bluetoothFirmwareVersion, String deviceName,
            ConnectionMode connectionMode) {
        return new CardReaderDeviceInfo(deviceId, batteryLevel, serialNumber, firmwareVersionString, firmwareVersionInt, baseFirmwareVersion, bluetoothFirmwareVersion, deviceName, connectionMode);
    }
}
