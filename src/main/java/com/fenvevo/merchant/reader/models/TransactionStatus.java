/*
 * Transaction states, some with a numeric code and a string resource for display. valueOf(int)
 * maps a code to the first constant declared with it and falls back to UNKNOWN.
 */
package com.fenvevo.merchant.reader.models;

import com.fenvevo.merchant.reader.R;

public enum TransactionStatus {

    PENDING(10, R.string.sumup_cancel_pending_payment_title),
    SUCCESSFUL(11, R.string.sumup_successful_transaction),
    FAILED(20, R.string.sumup_failed_transaction),
    CUSTOMER_ENTRY_PENDING(30, R.string.sumup_cancel_pending_payment_title),
    CUSTOMER_ENTRY_CANCELLED(33, R.string.sumup_installment_cancelled),

    /**
     * UNKNOWN has code -1 and no text; the constants after it use the no-argument constructor, so
     * their code is Integer.MIN_VALUE and their text 0.
     */
    UNKNOWN(-1),
    CANCELLED_IN_APP,
    CANCELLED_IN_APP_LOCAL,
    SERVER_CONNECTION_LOST,
    READER_ERROR,
    READER_NOT_DETECTED,
    UNEXPECTED_RESPONSE;

    private final int mCode;

    private int mText;

    TransactionStatus() {
        this(Integer.MIN_VALUE);
    }

    TransactionStatus(int code) {
        mCode = code;
    }

    TransactionStatus(int code, int textId) {
        mCode = code;
        mText = textId;
    }

    /**
     * Scans in declaration order, so a code shared by several constants resolves to the earliest
     * one.
     */
    public static TransactionStatus valueOf(int code) {
        for (TransactionStatus transactionStatus : TransactionStatus.values()) {
            if (code == transactionStatus.mCode) {
                return transactionStatus;
            }
        }
        return UNKNOWN;
    }

    /**
     * Only CUSTOMER_ENTRY_PENDING counts; PENDING, code 10, gives false.
     */
    public static boolean isTransactionPending(TransactionStatus transactionStatus) {
        return transactionStatus == CUSTOMER_ENTRY_PENDING;
    }

    public int getCode() {
        return mCode;
    }

    public int getText() {
        return mText;
    }

    public boolean isCancellation() {
        return this == CUSTOMER_ENTRY_CANCELLED || this == TransactionStatus.CANCELLED_IN_APP;
    }
}
