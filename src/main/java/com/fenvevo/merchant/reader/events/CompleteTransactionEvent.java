package com.fenvevo.merchant.reader.events;

import com.fenvevo.merchant.reader.models.TransactionStatus;

import org.json.JSONException;
import org.json.JSONObject;

public class CompleteTransactionEvent {

    private final String mTxId;
    private final TransactionStatus mStatus;
    private final String mJson;
    private final String mErrorMessage;
    private final int mErrorCode;

    /**
     * Create a new complete transaction event
     *
     * @param txId resource id
     * @param status transaction status
     * @param json checkout json response
     * @param errorMessage error message
     * @param errorCode error code
     */
    public CompleteTransactionEvent(
        String txId,
        TransactionStatus status,
        String json,
        String errorMessage,
        int errorCode
    ) {
        mTxId = txId;
        mStatus = status;
        mJson = json;
        mErrorMessage = errorMessage;
        mErrorCode = errorCode;
    }

    /**
     * Leaves json and errorMessage null and errorCode at 0.
     */
    public CompleteTransactionEvent(String txId, TransactionStatus status) {
        this(txId, status, null);
    }

    /**
     * errorMessage stays null and errorCode stays 0, so getErrorCode reads 0 whenever no code was
     * given.
     */
    public CompleteTransactionEvent(String txId, TransactionStatus status, String json) {
        this(txId, status, json, null, 0);
    }

    /**
     * Get error code if status is failed
     *
     * @return an int (0 if not set)
     */
    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * Get error message if status is failed
     *
     * @return a string
     */
    public String getErrorMessage() {
        return mErrorMessage;
    }

    /**
     * Get raw json body of result
     *
     * @return a json formatted string
     */
    public String getResultJson() {
        return mJson;
    }

    /**
     * Get transaction status code
     *
     * @return a transaction status
     */
    public TransactionStatus getStatus() {
        return mStatus;
    }

    /**
     * Get participating transaction id
     *
     * @return a string
     */
    public String getTransactionId() {
        return mTxId;
    }

    /**
     * Check if the result json contains screens
     *
     * @return true if a "screens" array is present
     */
    public boolean hasScreens() {
        // Returns false for null json, for text that is not a JSON object, and for a missing or
        // non-array "screens" key; parse errors are swallowed rather than thrown.
        try {
            return mJson != null && new JSONObject(mJson).optJSONArray("screens") != null;
        } catch (JSONException ignored) {
        }

        return false;
    }

    /**
     * Check if the transaction was successful
     *
     * @return true if success, false if failure
     */
    public boolean isSuccessful() {
        // Only SUCCESSFUL counts; every other status, including a null one, reads as not
        // successful.
        return mStatus == TransactionStatus.SUCCESSFUL;
    }

}
