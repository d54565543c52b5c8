/*
 * Holds one card reader as an immutable value: type, address, name, service UUID and connection
 * mode are all fixed at construction. The nested Type enum pairs each reader model with two
 * drawable resources, one for while the reader is searched for and one for once it is connected.
 */
package com.fenvevo.merchant.reader.models;

import com.fenvevo.merchant.reader.R;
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
        /**
         * Because the type is saved by ordinal, order matters. AIR, for example, has ordinal 3,
         * and a constant inserted above it would make a saved 3 load as the newcomer. All three
         * PIN_PLUS variants share one pair of pictures, including the AIR searching picture.
         */
        PIN_PLUS(R.drawable.payment_air_searching, R.drawable.payment_pinplus_bt_connected),
        PIN_PLUS_LITE(R.drawable.payment_air_searching, R.drawable.payment_pinplus_bt_connected),
        PIN_PLUS_CLESS(R.drawable.payment_air_searching, R.drawable.payment_pinplus_bt_connected),
        AIR(R.drawable.payment_air_searching, R.drawable.payment_air_connected),
        AIR_LITE(R.drawable.payment_air_lite_searching, R.drawable.payment_air_lite_connected),
        THREE_G(R.drawable.payment_three_g_searching, R.drawable.payment_three_g_connected),
        SOLO(R.drawable.solo_searching, R.drawable.solo_connected),
        SOLO_UL(R.drawable.solo_ul_connecting, R.drawable.solo_ul_connected);

        private final int mSearchingReaderDrawableRes;
        private final int mConnectedReaderDrawableRes;

        /**
         * Each constant's two resource ids are fixed when the enum loads and never change.
         */
        Type(int searchingReaderDrawableRes, int connectedReaderDrawableRes) {
            mSearchingReaderDrawableRes = searchingReaderDrawableRes;
            mConnectedReaderDrawableRes = connectedReaderDrawableRes;
        }

        /**
         * The picture of the reader while the checkout looks for it.
         */
        public int getSearchingReaderDrawableRes() {
            return mSearchingReaderDrawableRes;
        }

        /**
         * The picture of the reader once connected.
         */
        public int getConnectedReaderDrawableRes() {
            return mConnectedReaderDrawableRes;
        }
    }

    /**
     * All fields are final, so a reader whose details change has to be replaced with a new Reader.
     */
    private final Type mReaderType;
    private final String mAddress;
    private final String mName;
    private final UUID mServiceUUID;
    private final ConnectionMode mConnectionMode;

    /**
     * No argument is checked. A null passes straight through to the matching getter.
     */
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
