/*
 * Decodes a raw card-status response by fixed byte positions. Bytes 6 and 7 form the command
 * status, and byte 8 holds the card flags, tested with bit masks. All flags are computed once in
 * the constructor, and the two setters let callers overwrite the status flags afterwards.
 */
package com.fenvevo.reader.core.pinplus.model;

import com.fenvevo.reader.core.pinplus.util.Utils;
import com.fenvevo.reader.core.utils.HexUtils;

public class CardStatus {


    /*
     * CONSTANTS
     */

    public static final int COMMAND_STATUS_BYTE_ONE_POSITION = 6;
    public static final int COMMAND_STATUS_BYTE_TWO_POSITION = 7;
    public static final int CARD_STATUS_BYTE_ONE_POSITION = 8;

    /*
     * VARIABLES
     */

    private boolean mResponseStatusOk;
    private boolean mChipCardAvailable;
    private boolean mMagneticStripeSource;
    private boolean mChipSource;
    private boolean mTrack1Available;
    private boolean mTrack2Available;
    private boolean mTrack3Available;
    private boolean mCardMute;

    /**
     * Bit masks applied to card status byte 8.
     */
    private int mCardAvailableMask = 0b00000001;
    private int mTrack3AvailableMask = 0b00000100;
    private int mTrack2AvailableMask = 0b00001000;
    private int mTrack1AvailableMask = 0b00010000;

    private int mChipSourceMask = 0b01000000;
    private int mMagneticStripeSourceMask = 0b10000000;

    /*
     * CONSTRUCTOR
     */

    public CardStatus(final byte[] status) {
        HexUtils.bsToString(new byte[]{status[COMMAND_STATUS_BYTE_ONE_POSITION], status[COMMAND_STATUS_BYTE_TWO_POSITION]}, false);

        // Status 00 00 means OK; the array must hold at least nine bytes, or the constructor
        // throws ArrayIndexOutOfBoundsException.
        mResponseStatusOk = status[COMMAND_STATUS_BYTE_ONE_POSITION] == 0x00 && status[COMMAND_STATUS_BYTE_TWO_POSITION] == 0x00;
        // unsignedByte is needed because Java bytes are signed, so 0xFF reads as -1 and would
        // never equal 0xff.
        mCardMute = Utils.unsignedByte(status[COMMAND_STATUS_BYTE_ONE_POSITION]) == 0xff && Utils.unsignedByte(status[COMMAND_STATUS_BYTE_TWO_POSITION]) == 0xd5;

        // Example: card byte 0x41 sets chip card available and chip source, but not magnetic
        // stripe source, since bit 0x80 is clear.
        mChipCardAvailable = (status[CARD_STATUS_BYTE_ONE_POSITION] & mCardAvailableMask) == mCardAvailableMask;
        mChipSource = (status[CARD_STATUS_BYTE_ONE_POSITION] & mChipSourceMask) == mChipSourceMask;
        mMagneticStripeSource = (status[CARD_STATUS_BYTE_ONE_POSITION] & mMagneticStripeSourceMask) == mMagneticStripeSourceMask;
    }

    /*
     * OVERRIDE
     */

    @Override
    public String toString() {
        return "CardStatus{" +
                "mResponseStatusOk=" + mResponseStatusOk +
                ", mChipCardAvailable=" + mChipCardAvailable +
                ", mMagneticStripeSource=" + mMagneticStripeSource +
                ", mChipSource=" + mChipSource +
                ", mTrack1Available=" + mTrack1Available +
                ", mTrack2Available=" + mTrack2Available +
                ", mTrack3Available=" + mTrack3Available +
                ", mCardMute=" + mCardMute +
                ", mCardAvailableMask=" + mCardAvailableMask +
                ", mTrack3AvailableMask=" + mTrack3AvailableMask +
                ", mTrack2AvailableMask=" + mTrack2AvailableMask +
                ", mTrack1AvailableMask=" + mTrack1AvailableMask +
                ", mChipSourceMask=" + mChipSourceMask +
                ", mMagneticStripeSourceMask=" + mMagneticStripeSourceMask +
                '}';
    }

    /*
     * GETTER & SETTER
     */
    public boolean isCardMute() {
        return mCardMute;
    }

    public boolean isChipCardAvailable() {
        return mChipCardAvailable;
    }

    public boolean isChipSource() {
        return mChipSource;
    }

    public boolean isMagneticStripeSource() {
        return mMagneticStripeSource;
    }

    public boolean isResponseStatusOk() {
        return mResponseStatusOk;
    }

    /**
     * Setters overwrite the values parsed from the response bytes.
     */
    public void setCardMute(boolean cardMute) {
        mCardMute = cardMute;
    }

    public void setResponseStatusOk(boolean responseStatusOk) {
        mResponseStatusOk = responseStatusOk;
    }

}
