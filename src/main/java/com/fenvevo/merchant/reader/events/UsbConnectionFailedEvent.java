package com.fenvevo.merchant.reader.events;

/**
 * This event is used to notify that a solo connection has FAILED
 */
public class UsbConnectionFailedEvent {

    /**
     * Exactly one reason per failure, fixed at construction.
     */
    private final Reason mReason;


    public UsbConnectionFailedEvent(Reason reason) {
        mReason = reason;
    }

    public Reason getReason() {
        return mReason;
    }

    public enum Reason {
        PERMISSION_DENIED,
        NO_USB_DEVICE,
        NO_SOLO_USB_DEVICE
    }
}
