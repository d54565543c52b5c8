package com.fenvevo.merchant.reader.helpers;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;

import com.fenvevo.android.logging.Log;
import com.fenvevo.base.common.config.ConfigProvider;

import java.util.Set;

import javax.inject.Inject;

/**
 * Bluetooth helper that wraps access to the default BluetoothAdapter and bonded devices.
 */
public class BluetoothHelper {

    private final Context mContext;
    private final ConfigProvider mConfigProvider;

    @Inject
    public BluetoothHelper(Context context, ConfigProvider configProvider) {
        mContext = context;
        mConfigProvider = configProvider;
    }

    /**
     * With no default adapter this returns false instead of throwing. Otherwise it passes on the
     * adapter's own result.
     */
    public boolean cancelDiscovery() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            Log.w("Device supports Bluetooth, but no adapter is available. Stopping discovery failed.");
            return false;
        }
        return adapter.cancelDiscovery();
    }

    /**
     * Starts bonding with the remote device that has the given macAddress.
     *
     * @throws IllegalStateException if no BluetoothAdapter is available
     */
    public CreateBondResult createBond(String macAddress) {
        // Unlike the other methods here, a missing adapter throws rather than returning ERROR.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            throw new IllegalStateException("createBond was called but no BluetoothAdapter was found");
        }
        // The platform throws IllegalArgumentException for a malformed address. That exception is
        // not caught here.
        BluetoothDevice remoteDevice = bluetoothAdapter.getRemoteDevice(macAddress);
        return createBond(remoteDevice);
    }

    public boolean disableBluetooth() {
        // The feature check comes first, so devices without Bluetooth never look up the adapter.
        if (!isBTCapable()) {
            return false;
        }

        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            Log.w("Device supports Bluetooth, but no adapter is available. Disabling Bluetooth impossible.");
            return false;
        }
        return adapter.disable();
    }

    public boolean enableBluetooth() {
        // Same order as disableBluetooth: feature check, then adapter lookup.
        if (!isBTCapable()) {
            return false;
        }

        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            Log.w("Device supports Bluetooth, but no adapter is available. Enabling Bluetooth impossible.");
            return false;
        }
        // True means the enable request was accepted, not that the adapter is already on.
        return adapter.enable();
    }

    /**
     * Returns the device with the given macAddress, if it is bonded.
     */
    public BluetoothDevice getBluetoothDeviceByAddress(final String macAddress) {
        // A null address returns null, which isBondedDevice turns into false.
        if (macAddress == null) {
            return null;
        }

        for (BluetoothDevice device : getBondedDevices()) {
            // String.equals is case-sensitive, so the address must match the bonded device's
            // formatting exactly.
            if (device.getAddress().equals(macAddress)) {
                return device;
            }
        }
        // device was not found in already paired devices
        return null;
    }

    public Set<BluetoothDevice> getBondedDevices() {
        return BluetoothAdapter.getDefaultAdapter().getBondedDevices();
    }

    /**
     * Checks through the PackageManager features whether the device is Bluetooth capable.
     *
     * @return true if Bluetooth is available, false otherwise
     */
    public boolean isBTCapable() {
        return mContext.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH);
    }

    /**
     * Checked separately from classic Bluetooth, because the two are distinct system features.
     */
    public boolean isBTLECapable() {
        return mContext.getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * Checks whether Bluetooth is currently enabled. Returns false if the device is not Bluetooth
     * capable or has no adapter. For the register app, it tries to enable Bluetooth if it is off.
     *
     * @return true if Bluetooth is currently available, false otherwise
     */
    public boolean isBluetoothEnabled() {
        if (!isBTCapable()) {
            // if the device does not support Bluetooth at all, then Bluetooth will of course also
            // not be supported
            return false;
        }

        final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            Log.w("Device supports Bluetooth, but no adapter is available. "
                    + "Handling like Bluetooth is not available.");
            return false;
        }
        // When the adapter is off, only the register app tries to turn it on. The result then
        // reports whether that request was accepted, not that the adapter is on yet.
        if (!adapter.isEnabled()) {
            if (mConfigProvider.isRegisterApp()) {
                return enableBluetooth();
            }
            return false;
        }
        return true;
    }

    /**
     * False for a null address or an address not among the bonded devices.
     */
    public boolean isBondedDevice(String macAddress) {
        return getBluetoothDeviceByAddress(macAddress) != null;
    }

    /**
     * Returns true if a device discovery is in progress, false otherwise.
     */
    public boolean isDiscovering() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            Log.w("Device supports Bluetooth, but no adapter is available. "
                    + "Assuming discovery is not running.");
            return false;
        }
        return adapter.isDiscovering();
    }

    /**
     * Allows to remove the bond with a device for which the macAddress is known
     *
     * @param macAddress mac address of the device to remove the bond for
     */
    public void removeBond(final String macAddress) {
        // An unbonded or null address yields null, and the overload below then does nothing.
        final BluetoothDevice device = getBluetoothDeviceByAddress(macAddress);
        removeBond(device);
    }

    public void setPairingConfirmation(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        // A SecurityException is caught and printed, so the caller is never failed, and pairing
        // stays unconfirmed.
        try {
            device.setPairingConfirmation(true);
        }
        catch (SecurityException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Starts the remote device discovery process. Returns false if no adapter is available.
     */
    public boolean startDiscovery() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            Log.w("Device supports Bluetooth, but no adapter is available. "
                    + "Starting discovery failed.");
            return false;
        }
        return adapter.startDiscovery();
    }

    /**
     * Allows to remove the bond with a device for which the BluetoothDevice object is known.
     *
     * @param device BluetoothDevice object of the device to remove the bond for.
     */
    public void removeBond(BluetoothDevice device) {
        if (device == null) {
            return;
        }
        try {
            device.getName();
            // removeBond is a hidden API, so it is called through reflection
            java.lang.reflect.Method m = BluetoothDevice.class.getMethod("removeBond");
            m.invoke(device);
        }
        catch (final Exception e) {
            Log.e(e.toString());
        }
    }

    /**
     * Starts bonding with the given bluetooth device.
     */
    public CreateBondResult createBond(BluetoothDevice device) {
        if (device == null) {
            return CreateBondResult.ERROR;
        }

        // True only means bonding was started. The final bond state arrives later from the
        // platform.
        if (device.createBond()) {
            return CreateBondResult.SUCCESSFUL;
        }
        else {
            return CreateBondResult.ERROR;
        }
    }

    public enum CreateBondResult {
        SUCCESSFUL,
        ERROR;

    }
}
