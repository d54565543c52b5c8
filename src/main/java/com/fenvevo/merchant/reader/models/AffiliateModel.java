/*
 * Holds the state of a request that arrives through an Intent: an affiliate key plus a lazily
 * created APIInformation with app ID, currency, callbacks, receipt contact details and extra
 * key/value data. APIInformation() creates the inner object on first use, and clearAPIInformation
 * or reset drop it, so the next access starts again from defaults. init copies the affiliate key
 * and access token from the Intent, and getErrorMessageForApiInformation checks the collected data
 * against OrderModel. Because the class is a @Singleton, every caller reads and changes this same
 * state.
 */
package com.fenvevo.merchant.reader.models;

import android.content.Intent;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.reader.bluetooth.LogMessageBuilder;
import com.fenvevo.merchant.reader.bluetooth.ToStringAppender;
import com.fenvevo.merchant.reader.util.ReaderOSUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AffiliateModel {

    /**
     * Null until APIInformation() is first called, and null again after clearAPIInformation or
     * reset.
     */
    private APIInformation mAffiliateAPIInformation;
    private String mAffiliateKey;
    private final ReaderOSUtils mReaderOSUtils;

    @Inject
    public AffiliateModel(ReaderOSUtils readerOSUtils) {
        // Starts as an empty string, so the missing-key check passes on a fresh instance; only
        // reset or setAffiliateKey(null) make it null.
        mAffiliateKey = "";
        mReaderOSUtils = readerOSUtils;
    }

    public APIInformation APIInformation() {
        // Lazy creation means any getter call made through APIInformation() produces a default
        // object, never null.
        if (mAffiliateAPIInformation == null) {
            mAffiliateAPIInformation = new APIInformation();
        }

        return mAffiliateAPIInformation;
    }

    public void clearAPIInformation() {
        Log.dAndCrashTracker("AffiliateModel.clearAPIInformation() called");
        mAffiliateAPIInformation = null;
    }

    public String getAffiliateKey() {
        return mAffiliateKey;
    }

    public String getErrorMessageForApiInformation() {

        String errorMessage = null;
        // The checks run in a fixed order and return the first failure, or null when all pass.
        // Example: key "abc", app ID "app", currency "eur" and merchant currency "EUR" pass the
        // currency comparison because case is ignored, and an order count of 0 then yields the
        // amount message. A freshly created APIInformation has "" for the app ID and currency,
        // which are not null and so pass those two checks.
        if (getAffiliateKey() == null) {
            errorMessage = "No affiliate key provided";
        } else if (APIInformation().getAppId() == null) {
            errorMessage = "No app ID provided";
        } else if (APIInformation().getCurrency() == null) {
            errorMessage = "No currency provided";
        } else if (!OrderModel.Instance().getCurrency().equalsIgnoreCase(APIInformation().getCurrency())) {
            errorMessage = "Currency provided doesn't match merchant currency.";
        } else if (OrderModel.Instance().getCount() == 0) {
            errorMessage = "Valid amount to charge was not provided";
        }

        return errorMessage;
    }

    public void reset() {
        // Sets the key to null rather than back to "", so after reset the validation reports a
        // missing affiliate key, which a fresh instance would not.
        mAffiliateKey = null;
        mAffiliateAPIInformation = null;
    }

    public void setAccessToken(String accessToken) {
        // Creates APIInformation first if it does not exist yet.
        APIInformation().setAccessToken(accessToken);
    }

    public void setAffiliateKey(String affiliateKey) {
        mAffiliateKey = affiliateKey;
    }

    /**
     * Non-static inner class, so init can reach the outer mReaderOSUtils and setAffiliateKey. The
     * private constructor means instances come only from AffiliateModel.APIInformation().
     */
    public class APIInformation {
        public static final String TYPE_ACTIVITY_FOR_RESULT = "activity_for_result";
        public static final String TYPE_CALLBACK_ACTIVITY = "callback_activity";
        public static final String TYPE_CALLBACK_URL = "callback_url";

        private Map<String, String> mAdditionalInfo;
        private String mAccessToken;
        private String mAppId;
        private String mCallbackActivity;
        private String mCallbackType;
        private String mCallbackUrl;
        private String mCallbackUrlFailure;
        private String mCallbackUrlSuccess;
        private String mCurrencyCode;
        private int mFailedResultCode;
        private String mForeignTransactionId;
        private boolean mIsStartedFromOldApi;
        private String mReceiptEmailAddress;
        private String mReceiptPhoneNumber;
        private boolean mApiInformationPopulated;

        /**
         * These four start as empty strings so they read as non-null by default; the other String
         * fields start null, the result code starts at 0 and both flags start false.
         */
        private APIInformation() {
            mAppId = "";
            mReceiptPhoneNumber = "";
            mReceiptEmailAddress = "";
            mCurrencyCode = "";

            mAdditionalInfo = new HashMap<>();
        }

        public void addAdditionalInfo(Map<String, String> additionalInfo) {
            // Merges into the existing map, and entries with the same key replace earlier ones;
            // getAdditionalInfo returns this same map, so changes made through it affect the
            // stored data.
            mAdditionalInfo.putAll(additionalInfo);
        }

        public String getAccessToken() {
            return mAccessToken;
        }

        public Map<String, String> getAdditionalInfo() {
            return mAdditionalInfo;
        }

        public String getAppId() {
            return mAppId;
        }

        public String getCallbackActivity() {
            return mCallbackActivity;
        }

        public String getCallbackType() {
            return mCallbackType;
        }

        public String getCallbackUrl() {
            return mCallbackUrl;
        }

        public String getCallbackUrlForFailure() {
            return mCallbackUrlFailure;
        }

        public String getCallbackUrlForSuccess() {
            return mCallbackUrlSuccess;
        }

        public String getCurrency() {
            return mCurrencyCode;
        }

        public int getFailedResultCode() {
            return mFailedResultCode;
        }

        public String getForeignTransactionId() {
            return mForeignTransactionId;
        }

        public String getReceiptEmailAddress() {
            return mReceiptEmailAddress;
        }

        public String getReceiptPhoneNumber() {
            return mReceiptPhoneNumber;
        }

        /**
         * Needs a non-null Intent. A missing extra stores null, which for the affiliate key makes
         * the validation report a missing key.
         */
        public void init(Intent intent) {
            Objects.toString(mReaderOSUtils.convertBundleToMap(intent.getExtras()));
            // Qualified with AffiliateModel.this so that it reaches the outer model's key setter.
            AffiliateModel.this.setAffiliateKey(intent.getStringExtra("affiliate-key"));
            // The unqualified name resolves to this inner class's own setAccessToken, which is the
            // same setter the outer one delegates to.
            setAccessToken(intent.getStringExtra("access-token"));
        }

        public boolean isApiInformationPopulated() {
            return mApiInformationPopulated;
        }

        public boolean isStartedFromOldApi() {
            return mIsStartedFromOldApi;
        }

        public void setAccessToken(String accessToken) {
            mAccessToken = accessToken;
        }

        public void setApiInformationPopulated(boolean apiInformationPopulated) {
            mApiInformationPopulated = apiInformationPopulated;
        }

        public void setAppId(String appId) {
            mAppId = appId;
        }

        public void setCallbackActivity(String callbackActivity) {
            mCallbackActivity = callbackActivity;
        }

        public void setCallbackType(String type) {
            mCallbackType = type;
        }

        public void setCallbackUrl(String callbackUrl) {
            mCallbackUrl = callbackUrl;
        }

        public void setCallbackUrls(String successCallbackUrl, String failureCallbackUrl) {
            mCallbackUrlSuccess = successCallbackUrl;
            mCallbackUrlFailure = failureCallbackUrl;
        }

        public void setCurrency(String currencyCode) {
            mCurrencyCode = currencyCode;
        }

        public void setFailedResultCode(int failedResultCode) {
            mFailedResultCode = failedResultCode;
        }

        public void setForeignTransactionId(String foreignTransactionId) {
            mForeignTransactionId = foreignTransactionId;
        }

        public void setIsStartedFromOldApi(boolean isStartedFromOldApi) {
            mIsStartedFromOldApi = isStartedFromOldApi;
        }

        public void setReceiptEmailAddress(String receiptEmailAddress) {
            mReceiptEmailAddress = receiptEmailAddress;
        }

        public void setReceiptPhoneNumber(String receiptPhoneNumber) {
            mReceiptPhoneNumber = receiptPhoneNumber;
        }

        @Override
        public String toString() {
            // Each value is passed together with the label text of the field that follows it. The
            // access token, callback type, callback URL, foreign transaction ID and old-API flag
            // are not part of the output.
            StringBuilder builder = LogMessageBuilder.start("APIInformation{mAppId='");
            builder = ToStringAppender.appendField(builder, mAppId, '\'', ", mReceiptPhoneNumber='");
            builder = ToStringAppender.appendField(builder, mReceiptPhoneNumber, '\'', ", mReceiptEmailAddress='");
            builder = ToStringAppender.appendField(builder, mReceiptEmailAddress, '\'', ", mCurrencyCode='");
            builder = ToStringAppender.appendField(builder, mCurrencyCode, '\'', ", mAdditionalInfo=")
                    .append(mAdditionalInfo)
                    .append(", mFailedResultCode=").append(mFailedResultCode)
                    .append(", mApiInformationPopulated=").append(mApiInformationPopulated)
                    .append(", mCallbackActivity='");
            builder = ToStringAppender.appendField(builder, mCallbackActivity, '\'', ", mCallbackUrlSuccess='");
            builder = ToStringAppender.appendField(builder, mCallbackUrlSuccess, '\'', ", mCallbackUrlFailure='");
            return builder.append(mCallbackUrlFailure).append('\'').append('}').toString();
        }
    }
}
