/*
 * Holds one reader seen in a scan, built by the scanner from a single scan result; its fields are
 * final and compareTo orders a result list.
 */
package com.fenvevo.merchant.reader.bluetooth;

import com.fenvevo.merchant.reader.models.Reader;

import java.io.Serializable;
import java.util.UUID;

/**
 * A card reader found by a scan. The reader the merchant used before sorts first, then the others by
 * signal strength, strongest first.
 */
public class ScannedCardReaderDevice implements Serializable, Comparable<ScannedCardReaderDevice> {

    private final String mAddress;
    private final String mName;
    private final Reader.Type mReaderType;
    private final UUID mServiceUUID;
    private final int mRssi;
    /**
     * Set at construction; the scanner sets it when the reader's address equals the address of the
     * reader used before.
     */
    private final boolean mPreviouslyUsed;

    public ScannedCardReaderDevice(String address, String name, Reader.Type readerType, UUID serviceUUID, int rssi,
                                   boolean previouslyUsed) {
        mAddress = address;
        mName = name;
        mReaderType = readerType;
        mServiceUUID = serviceUUID;
        mRssi = rssi;
        mPreviouslyUsed = previouslyUsed;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getName() {
        return mName;
    }

    public Reader.Type getReaderType() {
        return mReaderType;
    }

    public UUID getServiceUUID() {
        return mServiceUUID;
    }

    public int getRssi() {
        return mRssi;
    }

    @Override
    public int compareTo(ScannedCardReaderDevice other) {
        if (mPreviouslyUsed != other.mPreviouslyUsed) {
            return mPreviouslyUsed ? -1 : 1;
        }
        // The arguments are swapped so a higher RSSI sorts first: for -40 and -70,
        // Integer.compare(-70, -40) is -1, which puts the -40 reader ahead; equal values compare
        // as 0.
        return Integer.compare(other.mRssi, mRssi);
    }
}
