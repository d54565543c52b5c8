/*
 * Base for card reader outcome events: subclasses pass a Result to the constructor, and receivers
 * read it through getResult or isSuccess.
 */
package com.fenvevo.merchant.reader.events;

public abstract class CardReaderResultEvent {

    private final Result mResult;

    public CardReaderResultEvent(Result result) {
        mResult = result;
    }

    public Result getResult() {
        return mResult;
    }

    /**
     * Delegates to the enum, so it is true only for SUCCESS; a null Result makes this throw
     * NullPointerException.
     */
    public boolean isSuccess() {
        return mResult.isSuccess();
    }

    @Override
    public String toString() {
        return "CardReaderResultEvent{" +
            "mResult=" + mResult +
            '}';
    }

    public enum Result {
        SUCCESS,
        FAILURE,
        CANCELLED,
        FW_DOWNLOAD_FAILED,
        LOCATION_DISABLED,
        USB_NOT_RESPONDING,
        CANCELLATION_APP_IN_BACKGROUND;

        public boolean isSuccess() {
            return this == SUCCESS;
        }

        public boolean isUsbNotResponding() {
            return this == USB_NOT_RESPONDING;
        }
    }
}
