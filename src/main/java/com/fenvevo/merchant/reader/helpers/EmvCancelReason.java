package com.fenvevo.merchant.reader.helpers;

import java.util.Locale;

// Note that values are converted to lower case in toString().
public enum EmvCancelReason {
    READER_NOT_RESPOND, CANCELLATION_BY_USER, UNKNOWN, CANCELLATION_APP_IN_BACKGROUND,
    CANCELLATION_BACK_BUTTON_PRESSED, READER_UNPLUGGED;

    @Override
    public String toString() {
        // For example, READER_NOT_RESPOND becomes "reader_not_respond". The conversion uses the
        // root locale.
        return name().toLowerCase(Locale.ROOT);
    }

}
