package com.fenvevo.merchant.reader.models;

import com.fenvevo.reader.core.model.ConnectionMode;

import java.util.UUID;

/**
 * A card reader the merchant has set up, as ReaderPreferencesManager saves it.
 */
public class Reader {

    /**
     * Saved as the ordinal: new types go at the end.
     */
    public enum Type {
        PIN_PLUS,
        PIN_PLUS_LITE,
        PIN_PLUS_CLESS,
        AIR,
        AIR_LITE,
        THREE_G,
        SOLO,
        SOLO_UL
    }

    private final Type mReaderType;
    private final String mAddress;
    private final String mName;
    private final UUID mServiceUUID;
    private final ConnectionMode mConnectionMode;

    public Reader(Type readerType, String address, String name, UUID serviceUUID, ConnectionMode connectionMode) {
        mReaderType = readerType;
        mAddress = address;
        mName = name;
        mServiceUUID = serviceUUID;
        mConnectionMode = connectionMode;
    }

    public Type getReaderType() {
        return mReaderType;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getName() {
        return mName;
    }

    public UUID getServiceUUID() {
        return mServiceUUID;
    }

    public ConnectionMode getConnectionMode() {
        return mConnectionMode;
    }
}
