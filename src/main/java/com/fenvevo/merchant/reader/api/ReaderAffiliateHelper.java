/*
 * Ends a payment request made by another app. It builds a result Intent holding the result code,
 * the message and a receipt flag; when they are present, it also adds the current transaction's
 * code and info and the caller's foreign transaction ID. It sets that Intent as the Activity
 * result and finishes the Activity. The cancel paths always report that no receipt was sent.
 * sendAffiliateResponse builds the full intent in SDK mode and a minimal three-extra intent
 * otherwise. clearState wipes data held by the shared OrderModel and the affiliate model, so it
 * must run after the intent is built, because building the intent reads that data.
 */
package com.fenvevo.merchant.reader.api;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.fenvevo.android.logging.Log;
import com.fenvevo.base.common.affiliate.AffiliateHelper;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.merchant.reader.api.SumUpAPI.Response.ResultCode;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.models.Transaction;
import com.fenvevo.merchant.reader.models.TransactionInfo;

import java.util.Objects;

import javax.inject.Inject;

public class ReaderAffiliateHelper implements AffiliateHelper {

    private final ConfigProvider mConfigProvider;
    private final AffiliateModel mAffiliateModel;

    @Inject
    public ReaderAffiliateHelper(ConfigProvider configProvider,
                                 AffiliateModel affiliateModel) {
        mConfigProvider = configProvider;
        mAffiliateModel = affiliateModel;
    }

    /**
     * This overload always clears state after setting the result.
     */
    public void cancelAffiliateCall(Activity activity, int responseCode, String errorMessage) {
        Objects.toString(activity);
        cancelAffiliateCall(activity, responseCode, errorMessage, true);
    }

    @Override
    public void cancelAffiliateCallAPILevelTooLow(Activity activity) {
        Objects.toString(activity);
        // Sends a fixed message under ERROR_API_LEVEL_TOO_LOW.
        cancelAffiliateCall(activity, ResultCode.ERROR_API_LEVEL_TOO_LOW, "API levels below 23 are not supported");
    }

    @Override
    public void cancelAffiliateCallNotLoggedIn(Activity activity, String errorMessage) {
        Objects.toString(activity);
        cancelAffiliateCall(activity, ResultCode.ERROR_NOT_LOGGED_IN, errorMessage);
    }

    public void clearState() {
        Log.dAndCrashTracker("ReaderAffiliateHelper.clearState() called");
        OrderModel.Instance().clearOrderPad();
        mAffiliateModel.clearAPIInformation();
        OrderModel.Instance().resetServerTransactionDetails();
    }

    /**
     * Reads the transaction from the shared OrderModel. The tx code is added only when it is
     * non-empty, tx-info only when it is non-null, and foreign-tx-id only when the stored value is
     * non-empty.
     */
    public Intent createAffiliateResponseIntent(int responseCode, String message, boolean isReceiptSent) {
        AffiliateModel.APIInformation apiInformation = mAffiliateModel.APIInformation();
        String smpTxCode = null;
        Transaction transaction = OrderModel.Instance().getTransaction();
        if (transaction != null) {
            smpTxCode = OrderModel.Instance().getTransaction().getTxCode();
        }
        TransactionInfo txInfo = null;
        if (OrderModel.Instance().getTransaction() != null) {
            txInfo = OrderModel.Instance().getTransaction().getTxInfo();
        }

        // Uses the stored callback value as the intent action.
        Intent result = new Intent(apiInformation.getCallbackActivity());
        result.putExtra("smp-message", message);
        result.putExtra("smp-result-code", responseCode);
        result.putExtra("smp-receipt-sent", isReceiptSent);
        if (!TextUtils.isEmpty(smpTxCode)) {
            result.putExtra("smp-tx-code", smpTxCode);
        }
        if (txInfo != null) {
            result.putExtra("tx-info", txInfo);
        }
        if (!TextUtils.isEmpty(apiInformation.getForeignTransactionId())) {
            result.putExtra("foreign-tx-id", apiInformation.getForeignTransactionId());
        }
        return result;
    }

    /**
     * Carries no transaction data and leaves all stored state untouched.
     */
    public Intent getResponseIntentForAppSwitch(int responseCode, String message, boolean isReceiptSent) {
        Log.dAndCrashTracker("CRAP.getResponseIntentForAppSwitch() called");
        Intent returnIntent = new Intent();
        returnIntent.putExtra("smp-result-code", responseCode);
        returnIntent.putExtra("smp-message", message);
        returnIntent.putExtra("smp-receipt-sent", isReceiptSent);
        return returnIntent;
    }

    public void sendAffiliateResponse(Activity activity, int responseCode, String message, boolean isReceiptSent) {
        Log.dAndCrashTracker("CRAP.sendAffiliateResponse() called with: activity = [" + activity + "], responseStatusCode = [" + responseCode + "], message = [" + message + "], receiptSent = [" + isReceiptSent + "]");
        // In SDK mode, clearState runs only after setResult has received an intent built from the
        // data it wipes. The other branch never clears state.
        if (mConfigProvider.isSdk()) {
            activity.setResult(responseCode, createAffiliateResponseIntent(responseCode, message, isReceiptSent));
            clearState();
            activity.finish();
        } else {
            Log.dAndCrashTracker("CRAP.sendAffiliateResponse - setting result");
            activity.setResult(responseCode, getResponseIntentForAppSwitch(responseCode, message, isReceiptSent));
            Log.dAndCrashTracker("CRAP.sendAffiliateResponse - finishing activity");
            activity.finish();
            Log.dAndCrashTracker("CRAP.sendAffiliateResponse - activity finished called");
        }

    }

    public void cancelAffiliateCall(Activity activity, int responseCode, String errorMessage, boolean shouldCallClearState) {
        Log.dAndCrashTracker("CRAP.cancelAffiliateCall() called with: responseStatusCode = [" + responseCode + "], errorMessage = [" + errorMessage + "]");
        Intent intent = createAffiliateResponseIntent(responseCode, errorMessage, false);
        Log.dAndCrashTracker("CRAP.cancelAffiliateCall - setting result");
        activity.setResult(responseCode, intent);
        // With false, the order pad, API information and server transaction details survive the
        // cancel.
        if (shouldCallClearState) {
            clearState();
        }
        Log.dAndCrashTracker("CRAP.cancelAffiliateCall - finishing activity");
        // Runs after setResult, so the result is already in place when the Activity finishes.
        activity.finish();
        Log.dAndCrashTracker("CRAP.cancelAffiliateCall - activity finished called");
    }
}
