/*
 * Holds the connection settings of one card reader: its address, Bluetooth name, service UUID,
 * connection mode and reader-type flags. Values come in through the injectable constructor or
 * through the nested Builder, whose create() passes its fields on to that constructor. Everything
 * except the connection mode is fixed once the object is built. setConnectionMode changes the mode
 * on the same object, so every holder of the reference sees the new mode.
 */
package com.fenvevo.reader.core.model;

import com.fenvevo.reader.core.Devices.StringBuilders;

import java.util.UUID;

import javax.inject.Inject;

public class ReaderParameters {

    private final String mAddress;
    private final String mBluetoothName;
    private final boolean mIsWubleReader;
    private final boolean mIsPinCSR;
    private final boolean mIsPinLite;
    private final boolean mIsPinCless;
    /**
     * This is the only field that is not final, because setConnectionMode can replace it after
     * construction.
     */
    private ConnectionMode mConnectionMode;
    private final UUID mServiceUUID;

    /**
     * The arguments are taken in a different order from the fields: mode and service UUID come
     * first, then address and name, then the four type flags. Positional callers such as
     * newInstance and Builder.create must keep this order.
     */
    @Inject
    public ReaderParameters(final ConnectionMode connectionMode, final UUID readerServiceUUID,
                            final String address, final String bluetoothName,
                            final boolean isWubleReader,
                            final boolean isPinCSR,
                            final boolean isPinLite, final boolean pinCless) {
        mConnectionMode = connectionMode;
        mBluetoothName = bluetoothName;
        mServiceUUID = readerServiceUUID;
        mAddress = address;
        mIsWubleReader = isWubleReader;
        mIsPinCSR = isPinCSR;
        mIsPinLite = isPinLite;
        mIsPinCless = pinCless;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getBluetoothName() {
        return mBluetoothName;
    }

    public ConnectionMode getConnectionMode() {
        return mConnectionMode;
    }

    public UUID getReaderServiceUUID() {
        return mServiceUUID;
    }

    public boolean isPinCSR() {
        return mIsPinCSR;
    }

    public boolean isPinCless() {
        return mIsPinCless;
    }

    public boolean isPinLite() {
        return mIsPinLite;
    }

    /**
     * This is true when at least one of the PinLite, PinCSR or PinCless flags is set. The wuble
     * flag plays no part in it, so a reader with only isWubleReader set returns false.
     */
    public boolean isReaderTypeFullySupportingNewEOM() {
        return isPinLite() || isPinCSR() || isPinCless();
    }

    public boolean isWubleReader() {
        return mIsWubleReader;
    }

    /**
     * This mutates an instance that others may share. Code that read the mode earlier keeps the
     * value it read and does not see the change.
     */
    public void setConnectionMode(final ConnectionMode connectionMode) {
        this.mConnectionMode = connectionMode;
    }

    @Override
    public String toString() {
        // The text is built field by field in a fixed order and is meant for logging.
        return StringBuilders.newBuilder("ReaderParameters{")
                .append("mAddress='").append(mAddress).append('\'')
                .append(", mBluetoothName='").append(mBluetoothName).append('\'')
                .append(", mIsWubleReader=").append(mIsWubleReader)
                .append(", mIsPinCSR=").append(mIsPinCSR)
                .append(", mIsPinLite=").append(mIsPinLite)
                .append(", mConnectionMode=").append(mConnectionMode)
                .append(", mServiceUUID=").append(mServiceUUID)
                .append('}')
                .toString();
    }

    /**
     * This is a mutable builder. A field that is never set stays at its Java default, null or
     * false, when create() runs.
     */
    public static class Builder {
        private String mAddress;
        private String mBluetoothName;
        private boolean mIsWubleReader;
        private boolean mIsPinCSR;
        private boolean mIsPinLite;
        private ConnectionMode mConnectionMode;
        private UUID mServiceUUID;
        private boolean mIsPinCless;


        public Builder setAddress(final String address) {
            this.mAddress = address;
            return this;
        }

        public Builder setBluetoothName(final String bluetoothName) {
            this.mBluetoothName = bluetoothName;
            return this;
        }

        public Builder setConnectionMode(final ConnectionMode connectionMode) {
            this.mConnectionMode = connectionMode;
            return this;
        }

        /**
         * This setter and the three flag setters after it return void, so they cannot be chained
         * with the setters that return the Builder. They have to be called as separate statements.
         */
        public void setIsPinCSR(final boolean isPinCSR) {
            this.mIsPinCSR = isPinCSR;
        }

        public void setIsPinCless(final boolean isPinCLess) {
            mIsPinCless = isPinCLess;
        }

        public void setIsPinLite(final boolean isPinLite) {
            mIsPinLite = isPinLite;
        }

        public void setIsWubleReader(final boolean isWubleReader) {
            this.mIsWubleReader = isWubleReader;
        }

        public Builder setReaderServiceUUID(final UUID serviceUUID) {
            this.mServiceUUID = serviceUUID;
            return this;
        }

        /**
         * Each call builds a new ReaderParameters from the builder's current values. The builder
         * can be changed and reused afterwards without affecting objects already created.
         */
        public ReaderParameters create() {
            return new ReaderParameters(mConnectionMode, mServiceUUID,
                    mAddress, mBluetoothName, mIsWubleReader, mIsPinCSR, mIsPinLite, mIsPinCless);
        }
    }

}
