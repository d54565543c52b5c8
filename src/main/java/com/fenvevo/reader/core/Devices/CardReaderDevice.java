/*
 * Abstract card reader base that keeps its manager, device id and reported details such as name,
 * version and battery level, and tracks a simple lifecycle state. start() attaches a listener and
 * then asks the subclass to start its reader thread, moving to STATE_STARTED on success. stop()
 * detaches the listener and then stops the thread, moving to STATE_STOPPED on success. Errors
 * reach the listener through onCardReaderError while one is attached.
 */
package com.fenvevo.reader.core.Devices;

import android.content.Context;

import com.fenvevo.android.logging.Log;
import com.fenvevo.reader.core.CardReaderManager;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;
import com.fenvevo.reader.core.model.ReaderError;

public abstract class CardReaderDevice {

    /**
     * Marker value of -1 for a battery reading the device cannot take.
     */
    public static final int BATTERY_READ_UNSUPPORTED = -1;
    public boolean mIsSleeping;
    public CardReaderListener mListener;
    /**
     * Begins as STATE_READY; start() and stop() change it only when the subclass reports success,
     * and a failed call leaves it as it was.
     */
    public ReaderState mReaderState = ReaderState.STATE_READY;
    private CardReaderManager mManager;
    private DeviceId mDeviceId;
    private String mSerialNumber;
    private String mDeviceVersion;
    private String mDeviceName;
    private int mBatteryLevel;

    public CardReaderDevice(final CardReaderManager manager, final DeviceId deviceId) {

        this.mManager = manager;
        this.mDeviceId = deviceId;


    }

    /**
     * Detaches the listener and stops the reader thread.
     */
    public boolean stop() {


        // Clearing the listener first means errors raised through onCardReaderError while the
        // thread winds down are no longer delivered.
        mListener = null;
        boolean stopped = stopReaderThread();


        if (stopped) {

            mReaderState = ReaderState.STATE_STOPPED;

        }

        return stopped;
    }


    /**
     * Stops the reader thread.
     */
    public abstract boolean stopReaderThread();

    public abstract boolean isConnected();

    public abstract boolean isReady();

    /**
     * Attaches the listener and starts the reader thread.
     *
     * @param listener
     */
    public boolean start(final CardReaderListener listener) {

        // The listener is set before the thread starts so it is in place for the first callbacks,
        // and it stays attached even if starting fails.
        this.mListener = listener;
        boolean started = startReaderThread();

        if (started) {

            mReaderState = ReaderState.STATE_STARTED;
        }

        return started;


    }

    /**
     * Starts the reader thread.
     */
    public abstract boolean startReaderThread();

    public abstract void wakeup();


    public abstract void disconnect();

    public int getBatteryLevel() {
        return mBatteryLevel;
    }

    public Context getContext() {

        // The context is taken from the owning manager on each call rather than stored on the
        // device.
        return this.mManager.getContext();

    }

    public abstract CardReaderDeviceInfo getDeviceInfo();

    public final DeviceId getDeviceId() {
        return mDeviceId;

    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(final String deviceName) {
        this.mDeviceName = deviceName;
    }


    public String getDeviceVersion() {
        return this.mDeviceVersion;
    }

    public Integer getDeviceVersionInt() {

        Integer value = null;

        try {
            // Dots are removed and the rest is parsed, so "1.2.3" gives 123; a null version or
            // non-numeric text throws, is caught, and yields null.
            value = Integer.parseInt(this.mDeviceVersion.replace(".", ""));
        } catch (Exception ex) {
            //could not be parsed
        }


        return value;
    }

    public CardReaderManager getManager() {
        return mManager;
    }

    public boolean isSleeping() {

        return mIsSleeping;

    }


    public final void onCardReaderError(final ReaderError readerError) {

        Log.e("onError(): " + readerError);

        if (mListener != null) {
            Log.e("onError(): " + readerError);
            // No reader responses belong to a device-level error, so the command list is passed as
            // null.
            mListener.onError(this, null, readerError);
        }
    }


    /**
     * Each id pairs a type with a model, and toString prints both, such as "Device:
     * Type=TYPE_SUMUP, Model=MODEL_SUMUP".
     */
    public enum DeviceId {

        ID_UNKNOWN(DeviceType.TYPE_UNKNOWN, DeviceModel.MODEL_UNKNOWN),
        ID_SUMUP(DeviceType.TYPE_SUMUP, DeviceModel.MODEL_SUMUP);


        public DeviceModel mDeviceModel;
        public DeviceType mDeviceType;

        DeviceId(final DeviceType deviceType, final DeviceModel deviceModel) {

            this.mDeviceType = deviceType;
            this.mDeviceModel = deviceModel;

        }

        @Override
        public String toString() {

            return String.format("Device: Type=%s, Model=%s", this.mDeviceType.toString(), this.mDeviceModel.toString());
        }

        public DeviceModel getModel() {
            return this.mDeviceModel;

        }

        public DeviceType getType() {

            return this.mDeviceType;

        }

    }

    public enum DeviceModel {
        MODEL_UNKNOWN,
        MODEL_SUMUP,

    }

    public enum DeviceType {
        TYPE_UNKNOWN,
        TYPE_SUMUP;


    }

    public enum ReaderState {

        STATE_READY,
        STATE_STARTED,
        STATE_STOPPED
    }

}
