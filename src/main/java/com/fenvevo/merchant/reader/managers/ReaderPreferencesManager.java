/*
 * Keeps the paired card reader's details, the merchant activation code, firmware update state,
 * battery data and any caller-named boolean flags in one injected SharedPreferences store. The
 * Context is used only to fetch the localized "unknown" label that several getters fall back on.
 * Each getter reads a fixed key with its own default. Writes go through either apply, which
 * returns before the data reaches disk, or the setKV overloads, which use commit and block until
 * the write finishes. setReader is the main writer and saves a reader's identity in one call;
 * clear wipes every key in the shared store, not only the ones named here.
 */
package com.fenvevo.merchant.reader.managers;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.models.Reader;
import com.fenvevo.reader.core.CardReaderHelper;

import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ReaderPreferencesManager {

    @SuppressWarnings("SameReturnValue")
    private static final int INVALID_READER_NAME = -1;

    public static final String KEY_ENVIRONMENT_NAME = "environment_name";

    private static final String MERCHANT_ACTIVATION_CODE = "merchant_activation_code";

    private static final String PREFERENCE_LEAVE_PROTECTED_MODE_COMMAND = "pp.protected_cmd";

    private static final String PREFERENCE_PIN_PLUS_BATTERY_LEVEL_LOW_COUNTER = "battery_low_counter";

    private static final String PREFERENCE_READER_ADDRESS = "reader.address";
    private static final String PREFERENCE_READER_BATTERY_PERCENTAGE = "reader.battery";
    private static final String PREFERENCE_READER_BLUETOOTH_SOFTWARE_VERSION = "reader.bluetooth_software_version";
    private static final String PREFERENCE_READER_CONNECTION_TYPE = "reader.connection_type";
    private static final String PREFERENCE_READER_MAIN_SOFTWARE_VERSION = "reader.main_software_version";

    private static final String PREFERENCE_READER_NAME = "reader.name";
    private static final String PREFERENCE_READER_SERIAL_NUMBER = "reader.serial_number";
    private static final String PREFERENCE_READER_SERVICE_UUID = "reader.serviceUUID";
    private static final String PREFERENCE_READER_TYPE = "reader.type";
    private static final String PREFERENCE_SOFTWARE_UPDATE_SUCCESSFUL = "reader.software_update_successful";
    private static final String PREFERENCE_READER_FIRMWARE_UPLOAD_DURATION = "reader.firmware_upload_duration";

    private static final String PREFERENCE_READER_ORIGIN_FIRMWARE_VERSION = "reader.origin_firmware_version";
    /**
     * The single store behind every key read or written here, including the free-form keys passed
     * to getBoolean, getInt, getString and setKV.
     */
    private final SharedPreferences mPreferences;
    private final Context mContext;

    @Inject
    public ReaderPreferencesManager(SharedPreferences preferences, Context context) {
        mPreferences = preferences;
        mContext = context;
    }

    public void clear() {
        // Uses commit rather than apply, so the wipe is complete on disk when clear returns.
        mPreferences.edit().clear().commit();
    }

    public String getActivationCode() {
        return mPreferences.getString(MERCHANT_ACTIVATION_CODE, null);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return mPreferences.getBoolean(key, defaultValue);
    }

    /**
     * Returns a unique name for identifying the connection mode
     *
     * @return unique name for identifying the connection mode
     */
    public String getConnectionType() {
        return mPreferences.getString(PREFERENCE_READER_CONNECTION_TYPE, null);
    }

    public String getDeviceSerialNumber() {
        // A missing key yields the localized unknown label, and the null check ensures that
        // callers never receive null from this method.
        String serialNumberOrDefault = mPreferences.getString(PREFERENCE_READER_SERIAL_NUMBER, mContext.getString(R.string.sumup_reader_attribute_unknown));
        return serialNumberOrDefault == null
                ? mContext.getString(R.string.sumup_reader_attribute_unknown)
                : serialNumberOrDefault;
    }

    public boolean getFeatureFlag(String key) {
        // The default is fixed at false, so a flag that was never set reads as off.
        return mPreferences.getBoolean(key, false);
    }

    public int getFirmwareUploadDuration() {
        return mPreferences.getInt(PREFERENCE_READER_FIRMWARE_UPLOAD_DURATION, 0);
    }

    public int getInt(String key, int defaultValue) {
        return mPreferences.getInt(key, defaultValue);
    }

    public boolean getIsFirmwareUpdateSuccessful() {
        return mPreferences.getBoolean(PREFERENCE_SOFTWARE_UPDATE_SUCCESSFUL, false);
    }

    public String getLeaveProtectedModeCommand() {
        return mPreferences.getString(PREFERENCE_LEAVE_PROTECTED_MODE_COMMAND, null);
    }

    public int getPinPlusBatteryLevelLowCounter() {
        // Goes through the generic getInt with 0 as the default, so the counter starts at zero
        // until setPinPlusBatteryLevelLowCounter writes it.
        return getInt(PREFERENCE_PIN_PLUS_BATTERY_LEVEL_LOW_COUNTER, 0);
    }

    public String getReaderOriginFirmwareVersion() {
        // Unlike the serial number and main software version getters, this has no extra null
        // check; a missing key gives the unknown label.
        return mPreferences.getString(PREFERENCE_READER_ORIGIN_FIRMWARE_VERSION, mContext.getString(R.string.sumup_reader_attribute_unknown));
    }

    public String getSavedReaderAddress() {
        return mPreferences.getString(PREFERENCE_READER_ADDRESS, null);
    }

    /**
     * Returns the last known battery level of the reader, or 10 if none was saved.
     *
     * @return The default/last known battery level of the reader.
     */
    public int getSavedReaderBatteryPercentage() {
        return mPreferences.getInt(PREFERENCE_READER_BATTERY_PERCENTAGE, 10);
    }

    public String getSavedReaderBluetoothSoftwareVersion() {
        // After setReader blanks this key, the call returns the unknown label until
        // setSavedReaderBluetoothSoftwareVersion stores a value.
        return mPreferences.getString(PREFERENCE_READER_BLUETOOTH_SOFTWARE_VERSION, mContext.getString(R.string.sumup_reader_attribute_unknown));
    }

    public String getSavedReaderMainSoftwareVersion() {
        // Same fallback as the serial number: a missing key, for example right after setReader
        // removed it, gives the unknown label, and the null check keeps null from reaching
        // callers.
        String mainSoftwareVersion = mPreferences.getString(PREFERENCE_READER_MAIN_SOFTWARE_VERSION, mContext.getString(R.string.sumup_reader_attribute_unknown));
        return mainSoftwareVersion == null
                ? mContext.getString(R.string.sumup_reader_attribute_unknown)
                : mainSoftwareVersion;
    }

    @SuppressWarnings("SameReturnValue")
    public String getSavedReaderName() {
        return mPreferences.getString(PREFERENCE_READER_NAME, null);
    }

    public UUID getSavedReaderServiceUUID() {
        // UUID.fromString throws IllegalArgumentException for text that is not a UUID; setReader
        // stores UUID.toString output, so values it wrote parse back.
        String serviceUUID = mPreferences.getString(PREFERENCE_READER_SERVICE_UUID, null);
        return serviceUUID != null
                ? UUID.fromString(serviceUUID)
                : null;
    }

    public Reader.Type getSavedReaderType() {
        // The type is stored by enum ordinal, so reordering or inserting Reader.Type constants
        // changes which type an existing stored number maps to, and a number at or beyond
        // values().length throws ArrayIndexOutOfBoundsException.
        int ordinal = mPreferences.getInt(PREFERENCE_READER_TYPE, INVALID_READER_NAME);
        return ordinal == INVALID_READER_NAME
                ? null
                : Reader.Type.values()[ordinal];
    }

    public String getString(String key, String defaultValue) {
        return mPreferences.getString(key, defaultValue);
    }

    public boolean isSavedReaderPinPlusCSR() {
        // The UUID passed on is null when no service UUID has been saved.
        UUID service = getSavedReaderServiceUUID();
        return CardReaderHelper.isPinPlusCSR(service);
    }

    public boolean isSavedReaderPinPlusWuble() {
        UUID service = getSavedReaderServiceUUID();
        return CardReaderHelper.isPinPlusWuble(service);
    }

    public void setActivationCode(String activationCode) {
        // apply makes the value visible to later reads in this process at once, but it writes to
        // disk in the background.
        mPreferences.edit()
                .putString(MERCHANT_ACTIVATION_CODE, activationCode)
                .apply();
    }

    public void setBoolean(String key, boolean value) {
        mPreferences.edit()
                .putBoolean(key, value)
                .apply();
    }

    public void setDeviceSerialNumber(String number) {
        setKV(PREFERENCE_READER_SERIAL_NUMBER, number);
    }

    public void setFeatureFlag(String feature, boolean value) {
        mPreferences.edit()
                .putBoolean(feature, value)
                .apply();
    }

    public void setFirmwareUploadDuration(int duration) {
        setKV(PREFERENCE_READER_FIRMWARE_UPLOAD_DURATION, duration);
    }

    /**
     * Saves to preferences whether or not the reader's firmware update was successful
     *
     * @param isSuccessful whether the firmware update was successful
     */
    public void setIsFirmwareUpdateSuccessful(boolean isSuccessful) {
        setKV(PREFERENCE_SOFTWARE_UPDATE_SUCCESSFUL, isSuccessful);
    }

    public void setKV(String key, String value) {
        // Synchronous write; a null value removes the key, so the matching getter falls back to
        // its default, for example the unknown label.
        mPreferences.edit().putString(key, value).commit();
    }

    public void setLeaveProtectedModeCommand(String command) {
        mPreferences.edit()
                .putString(PREFERENCE_LEAVE_PROTECTED_MODE_COMMAND, command)
                .apply();
    }

    public void setPinPlusBatteryLevelLowCounter(int counter) {
        setKV(PREFERENCE_PIN_PLUS_BATTERY_LEVEL_LOW_COUNTER, counter);
    }

    public void setPreferenceReaderBatteryPercentage(int percentage) {
        // Written with apply; when nothing has been saved, getSavedReaderBatteryPercentage returns
        // 10.
        mPreferences.edit()
                .putInt(PREFERENCE_READER_BATTERY_PERCENTAGE, percentage)
                .apply();
    }

    /**
     * Performs seven separate setKV calls, each with its own commit, and so blocks once for every
     * key written.
     */
    public void setReader(Reader reader) {
        // Falls back to the sentinel when the reader or its type is null, so getSavedReaderType
        // later returns null instead of indexing values().
        setKV(PREFERENCE_READER_TYPE,
                reader == null || reader.getReaderType() == null ?
                        ReaderPreferencesManager.INVALID_READER_NAME :
                        reader.getReaderType().ordinal()
        );
        // For a null reader these null values remove the address, name and service UUID keys, so
        // their getters return null afterwards.
        setKV(PREFERENCE_READER_ADDRESS, reader == null ? null : reader.getAddress());
        setKV(PREFERENCE_READER_NAME, reader == null ? null : reader.getName());
        setKV(PREFERENCE_READER_SERVICE_UUID,
                reader == null || reader.getServiceUUID() == null ?
                        null :
                        reader.getServiceUUID().toString()
        );

        // Both versions are cleared on every reader change so that a newly saved reader does not
        // report the previous reader's versions; their getters show the unknown label until the
        // version setters run.
        setKV(PREFERENCE_READER_MAIN_SOFTWARE_VERSION, null);
        setKV(PREFERENCE_READER_BLUETOOTH_SOFTWARE_VERSION, null);
        // The connection mode is saved as its toString text, which is exactly what
        // getConnectionType returns.
        setKV(PREFERENCE_READER_CONNECTION_TYPE, reader != null ? reader.getConnectionMode().toString() : null);
    }

    public void setReaderOriginFirmwareVersion(String version) {
        setKV(PREFERENCE_READER_ORIGIN_FIRMWARE_VERSION, version);
    }

    public void setSavedReaderBluetoothSoftwareVersion(String bluetoothSoftwareVersion) {
        setKV(PREFERENCE_READER_BLUETOOTH_SOFTWARE_VERSION, bluetoothSoftwareVersion);
    }

    public void setSavedReaderMainSoftwareVersion(String mainSoftwareVersion) {
        setKV(PREFERENCE_READER_MAIN_SOFTWARE_VERSION, mainSoftwareVersion);
    }

    private void setKV(String key, boolean value) {
        // Boolean overload used for the firmware-update-success flag; it commits synchronously
        // like the String overload.
        mPreferences.edit().putBoolean(key, value).commit();
    }

    private void setKV(String key, int value) {
        // Int overload used for the reader type ordinal, the upload duration and the battery-low
        // counter.
        mPreferences.edit().putInt(key, value).commit();
    }

}
