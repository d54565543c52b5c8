/*
 * Event carrying the card reader device that became ready, stored exactly as it was passed in.
 */
package com.fenvevo.merchant.reader.cardreader.events;

import com.fenvevo.android.logging.Log;
import com.fenvevo.reader.core.Devices.CardReaderDevice;

import java.util.Objects;

public class CardReaderReadyEvent extends CardReaderEvent {

    public final CardReaderDevice mDevice;

    public CardReaderReadyEvent(final CardReaderDevice device) {
        mDevice = device;
    }

    /**
     * Returns the stored device even when it is null. In that case it first logs an error, so
     * callers still have to check the result for null.
     */
    public CardReaderDevice getDevice() {
        if (mDevice != null) {
            Objects.toString(mDevice.getDeviceInfo());
        } else {
            Log.e("No device connected");
        }

        return mDevice;
    }

}
