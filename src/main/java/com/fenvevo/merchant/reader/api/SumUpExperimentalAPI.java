package com.fenvevo.merchant.reader.api;

/**
 * This is an internal experimental use APIs
 */
@SuppressWarnings("unused")
public final class SumUpExperimentalAPI {

    /**
     * This method initializes PIN+ device for usage
     * It needs to be triggered when a screen with a PIN+ payment button can be opened
     * For example, in a cart screen
     *
     * @param willBeTriggeredInTheMeantime ignored
     */
    @Deprecated
    public static void prepareForCheckout(boolean willBeTriggeredInTheMeantime) {
        // The flag is ignored; this only delegates, including the login check and its early
        // return.
        SumUpAPI.prepareForCheckout();
    }
}
