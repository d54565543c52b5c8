package com.fenvevo.merchant.reader.api;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

/**
 * A helper class; wrapping all values used to open {@link SumUpAPI#checkout(android.app.Activity, SumUpPayment, int)}.
 * <p>
 * Example:
 * <pre>
 *     SumUpPayment.builder(new BigDecimal("15.50"), SumUpPayment.Currency.EUR)
 *     .tip(new BigDecimal("2.20"))
 *     .title("Sumup SDK Test")
 *     .addAdditionalInfo("my-product", "saddle")
 *     .foreignTransactionId("tx-12345")
 *     .configureRetryPolicy(2000, 5 * 100 * 60, true)
 *     .build();
 * </pre>
 * </p>
 */
public final class SumUpPayment {

    private Currency mCurrency;
    private BigDecimal mTotal;
    private BigDecimal mTip;
    private String mForeignTransactionId;
    private String mTitle;
    private String mReceiptPhoneNumber;
    private String mReceiptEmailAddress;
    private HashMap<String, String> mAdditionalInfo;
    private Boolean mIsSkipSuccess;
    private Boolean mIsSkipFailed;
    private Boolean mTipOnCardReader;
    private String mAffiliateKey;
    private boolean mIsBackButtonDisabledDuringRetry;
    private long mPollingInterval;
    private long mMaxWaitingTime;
    private boolean mIsUnknownTransactionStatusEnabled;

    private SumUpPayment(Builder builder) {
        mCurrency = builder.mCurrency;
        mTotal = builder.mTotal;
        mTip = builder.mTip;
        mForeignTransactionId = builder.mForeignTransactionId;
        mTitle = builder.mTitle;
        mReceiptPhoneNumber = builder.mReceiptPhoneNumber;
        mReceiptEmailAddress = builder.mReceiptEmailAddress;
        mAdditionalInfo = builder.mAdditionalInfo;
        mIsSkipSuccess = builder.mSkipSuccessScreen;
        mIsSkipFailed = builder.mSkipFailedScreen;
        mTipOnCardReader = builder.mTipOnCardReader;

        // The affiliate key is read from the Dagger graph when build() runs, not taken from the
        // builder, so SumUpState.init must have run before a payment is built.
        mAffiliateKey = DaggerHandler.INSTANCE
                .getSumUpHelperComponent()
                .getAffiliateModel()
                .getAffiliateKey();

        mIsBackButtonDisabledDuringRetry = builder.mIsBackButtonDisabledDuringRetry;
        mPollingInterval = builder.mPollingInterval;
        mMaxWaitingTime = builder.mMaxWaitingTime;
        mIsUnknownTransactionStatusEnabled = builder.mIsUnknownTransactionStatusEnabled;
    }

    public HashMap<String, String> getAdditionalInfo() {
        return mAdditionalInfo;
    }

    /**
     * Returns the API affiliate key
     */
    public String getAffiliateKey() {
        return mAffiliateKey;
    }

    public Currency getCurrency() {
        return mCurrency;
    }

    /**
     * Returns the foreign transaction id. This foreign transactionId should be unique for each payment
     * attempts.
     */
    public String getForeignTransactionId() {
        return mForeignTransactionId;
    }

    /**
     * Returns the maximum time during which the retries can be made.
     *
     * @see #getPollingInterval()
     */
    public long getMaxWaitingTime() {
        return mMaxWaitingTime;
    }

    /**
     * Returns the time interval between two attempts.
     *
     * @see #getMaxWaitingTime()
     */
    public long getPollingInterval() {
        return mPollingInterval;
    }

    /**
     * Returns the email address the receipt is sent to.
     */
    public String getReceiptEmailAddress() {
        return mReceiptEmailAddress;
    }

    /**
     * Returns the phone number the receipt is sent to.
     */
    public String getReceiptPhoneNumber() {
        return mReceiptPhoneNumber;
    }

    public BigDecimal getTip() {
        return mTip;
    }

    /**
     * Returns the title of the charge.
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * Returns the payment total in Non-Base units, scaled to 2 decimals.
     */
    public BigDecimal getTotal() {
        return mTotal;
    }

    /**
     * Boxed from a primitive, so this is never null.
     */
    public Boolean isBackButtonDisabledDuringRetry() {
        return mIsBackButtonDisabledDuringRetry;
    }

    public Boolean isSkipFailed() {
        return mIsSkipFailed;
    }

    public Boolean isSkipSuccess() {
        return mIsSkipSuccess;
    }

    /**
     * Returns whether or not an unknown transaction status is enabled.
     */
    public boolean isUnknownTransactionStatusEnabled() {
        return mIsUnknownTransactionStatusEnabled;
    }

    public Boolean tipOnCardReader() {
        return mTipOnCardReader;
    }

    /**
     * The total is scaled to two decimals. The currency is stored as given, without the null check
     * that currency() does.
     */
    public static Builder builder(BigDecimal total, Currency currency) {
        return new Builder(total, currency);
    }

    /**
     * Total and currency stay unset until total() and currency() are called.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Available currencies.
     */
    public enum Currency {
        AUD("AUD"),
        BGN("BGN"),
        BRL("BRL"),
        CHF("CHF"),
        CLP("CLP"),
        COP("COP"),
        CZK("CZK"),
        DKK("DKK"),
        EUR("EUR"),
        GBP("GBP"),
        HRK("HRK"),
        HUF("HUF"),
        MXN("MXN"),
        NOK("NOK"),
        PEN("PEN"),
        PLN("PLN"),
        RON("RON"),
        SEK("SEK"),
        USD("USD");

        private final String mIsoCode;

        Currency(String isoCode) {
            mIsoCode = isoCode;
        }

        public String getIsoCode() {
            return mIsoCode;
        }
    }

    /**
     * Builder for {@link SumUpPayment}; DO NOT INSTANTIATE
     */
    public static final class Builder {

        private Currency mCurrency;
        private BigDecimal mTotal;
        private BigDecimal mTip;
        private String mForeignTransactionId;
        private String mTitle;
        private String mReceiptPhoneNumber;
        private String mReceiptEmailAddress;
        private HashMap<String, String> mAdditionalInfo;
        private Boolean mSkipSuccessScreen;
        private Boolean mSkipFailedScreen;
        private Boolean mTipOnCardReader;
        private boolean mIsBackButtonDisabledDuringRetry;
        private boolean mIsUnknownTransactionStatusEnabled;
        private long mPollingInterval;
        private long mMaxWaitingTime;

        /**
         * Defaults: retries off, 2000 ms polling and a 60000 ms maximum wait. These reach the
         * intent even when configureRetryPolicy is never called.
         */
        private Builder() {
            mIsBackButtonDisabledDuringRetry = false;
            mIsUnknownTransactionStatusEnabled = false;
            mPollingInterval = 2000; // 2 seconds as default
            mMaxWaitingTime = 60000; // 1 minute as default
        }

        private Builder(BigDecimal total, Currency currency) {
            // Defaults are set first, so the two-argument builder gets the same retry values.
            this();
            this.total(total);
            mCurrency = currency;
        }

        /**
         * Negatives are clamped to 0, then the maximum wait is raised to at least the polling
         * interval. Example: (2000, -5) becomes (2000, 0) and then (2000, 2000); (-100, 500)
         * becomes (0, 500).
         */
        private void sanitizeRetryTiming() {
            if (mPollingInterval < 0) {
                mPollingInterval = 0;
            }

            if (mMaxWaitingTime < 0) {
                mMaxWaitingTime = 0;
            }

            if (mMaxWaitingTime < mPollingInterval) {
                mMaxWaitingTime = mPollingInterval;
            }
        }

        /**
         * Adds a key-value pair to the additional information of the payment.
         *
         * @param key   the key of the entry
         * @param value the value of the entry
         */
        public Builder addAdditionalInfo(String key, String value) {
            // The map is created lazily, so getAdditionalInfo() is null until the first entry and
            // the extra is left out. A repeated key overwrites the earlier value.
            if (mAdditionalInfo == null) {
                mAdditionalInfo = new HashMap<>();
            }
            mAdditionalInfo.put(key, value);
            return this;
        }

        /**
         * Construct the {@link SumUpPayment} object with all required variables
         */
        public SumUpPayment build() {
            return new SumUpPayment(this);
        }

        /**
         * Configures the retries and enables the unknown transaction status.
         * Negative values are treated as 0, and the maximum waiting time is never shorter than
         * the polling interval.
         *
         * @param pollingInterval            the time interval between two retries
         * @param maxWaitingTime             the maximum time during which the retries are attempted
         * @param disableBackButtonInScreens whether the back button is disabled during the retries
         */
        public Builder configureRetryPolicy(long pollingInterval, long maxWaitingTime,
                                            boolean disableBackButtonInScreens) {
            // With the class example, 2000 ms polling and 5 * 100 * 60 = 30000 ms maximum wait.
            mPollingInterval = pollingInterval;
            mMaxWaitingTime = maxWaitingTime;

            sanitizeRetryTiming();

            mIsBackButtonDisabledDuringRetry = disableBackButtonInScreens;
            // Any call here enables the unknown status, whatever values are passed.
            mIsUnknownTransactionStatusEnabled = true;

            return this;
        }

        public Builder currency(Currency currency) {
            // A null currency is logged and ignored, keeping any earlier value.
            if (currency == null) {
                Log.e("currency cannot be null");
                return this;
            }

            mCurrency = currency;
            return this;
        }

        public Builder foreignTransactionId(String tx) {
            // 128 chars is the foreign transaction id limit.
            if (tx.length() > 128) {
                // An over-long id is logged and dropped, keeping the earlier value or none.
                // Exactly 128 chars is accepted.
                Log.e("Foreign transaction id can not exceed 128 chars");
                return this;
            }

            mForeignTransactionId = tx;
            return this;
        }

        public Builder receiptEmail(String emailReceipt) {
            mReceiptEmailAddress = emailReceipt;
            return this;
        }

        public Builder receiptSMS(String smsReceipt) {
            mReceiptPhoneNumber = smsReceipt;
            return this;
        }

        public Builder skipFailedScreen() {
            // Only ever set to TRUE; there is no call that clears it.
            mSkipFailedScreen = Boolean.TRUE;
            return this;
        }

        public Builder skipSuccessScreen() {
            mSkipSuccessScreen = Boolean.TRUE;
            return this;
        }

        public Builder tip(BigDecimal tip) {
            if (tip == null) {
                Log.e("tip cannot be null. Skipping");
                return this;
            }

            // Rounded HALF_UP to two decimals, e.g. 2.205 becomes 2.21 and 2.2 becomes 2.20.
            mTip = tip.setScale(2, RoundingMode.HALF_UP);
            return this;
        }

        public Builder tipOnCardReader() {
            mTipOnCardReader = Boolean.TRUE;
            return this;
        }

        public Builder title(String title) {
            mTitle = title;
            return this;
        }

        public Builder total(BigDecimal total) {
            if (total == null) {
                Log.e("total cannot be null");
                return this;
            }

            // Same scaling as the tip, e.g. 15.504 becomes 15.50 and 15.5 becomes 15.50. A null
            // total is logged and ignored.
            mTotal = total.setScale(2, RoundingMode.HALF_UP);
            return this;
        }
    }

}
