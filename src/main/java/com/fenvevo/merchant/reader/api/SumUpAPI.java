package com.fenvevo.merchant.reader.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.models.Merchant;
import com.fenvevo.merchant.reader.ui.activities.CardReaderPageActivity;
import com.fenvevo.merchant.reader.ui.activities.PaymentSettingsActivity;

/**
 * The SumUp API
 * <p>
 * API that provides developers with powerful capabilities in affiliate process:
 * 1) Login -
 * 2) Logout -
 * 3) performing a payment -
 * 4) card reader maintenance
 */
public final class SumUpAPI {

    /**
     * Charge a single payment.
     *
     * @param activity  An activity that is used to start a new activity from the payment process.
     *                  The <i>onActivityResult</i> will be called on this activity once the
     *                  payment is done.
     * @param payment   The payment model that holds the total, receipt email, additional information
     *                  etc...
     * @param requestId Can be anything that suits your needs.<br/>
     *                  When <i>onActivityResult</i> is called on the argument
     *                  <i>activity</i>, the value of this field is returned. For a
     *                  flag to disassociate between different responses from different calls of this
     *                  API
     */
    public static void checkout(Activity activity, SumUpPayment payment, int requestId) {
        // Building the intent can change reader state: a set tip-on-card-reader flag is handed to
        // the reader core manager here, before the payment screen starts.
        Intent intent = prepareIntent(activity, payment);
        // The outcome arrives in onActivityResult of activity with this requestId; details are
        // read with the Response keys.
        activity.startActivityForResult(intent, requestId);
    }

    /**
     * Clears the card reader settings when needed.
     */
    public static void clearCardTerminalSettings() {
        ReaderModuleCoreState.clearCardTerminalSettings();
    }

    /**
     * Get the current merchant details
     *
     * @return Model object containing currency and merchant code if logged-in.<br/>
     * Return <code>null</code> if not logged-in yet.
     */
    public static Merchant getCurrentMerchant() {
        // Logged in here means a non-null access token, as in isLoggedIn(); callers must handle
        // the null result.
        if (!isLoggedIn()) {
            return null;
        }
        IdentityModel identityModel = getIdentityModel();
        String merchantCode = identityModel.getMerchantCode();
        // The currency comes from the identity model as the server's ISO code string.
        String couCode = identityModel.getServerCurrencyCode();

        SumUpPayment.Currency currency = null;
        // Linear scan matching the server ISO code against the supported currencies, e.g. "EUR"
        // yields Currency.EUR. A null code matches nothing, since equals(null) is false.
        for (SumUpPayment.Currency aCurrency : SumUpPayment.Currency.values()) {
            if (aCurrency.getIsoCode()
                    .equals(couCode)) {
                currency = aCurrency;
                break;
            }
        }
        // A code outside the enum is a hard failure with AssertionError, never a null currency. A
        // new server currency must be added to SumUpPayment.Currency first.
        if(currency == null) {
            throw new AssertionError(String.format("Encountered unknown currency %s", couCode));
        }

        return new Merchant(currency, merchantCode);
    }

    /**
     * Every call resolves the component from the Dagger graph, so SumUpState.init must run before
     * any method that uses it.
     */
    private static IdentityModel getIdentityModel() {
        return DaggerHandler.INSTANCE
                .getSumUpHelperComponent()
                .getIdentityModel();
    }

    /**
     * Check whether merchant logged-in
     *
     * @return True for logged in<br/>
     * False for not logged in
     */
    public static boolean isLoggedIn() {
        // Only the presence of a token counts; the token itself is not checked here.
        return getIdentityModel().getAccessToken() != null;
    }


    /**
     * The answer comes from the reader core manager, which needs the Dagger graph from
     * SumUpState.init.
     */
    public static boolean isTipOnCardReaderAvailable() {
        return DaggerHandler.INSTANCE
                .getSumUpHelperComponent()
                .getReaderCoreManager()
                .isTipOnDeviceAvailable();
    }

    /**
     * Logout.
     */
    public static void logout() {
        ReaderModuleCoreState.logout();
    }

    /**
     * Open the card reader page.
     *
     * @param activity  An activity that is used to start a new activity from the card reader process.
     *                  The <i>onActivityResult</i> will be called on this activity once the
     *                  maintenance is done.
     * @param requestId Can be anything that suits your needs.<br/>
     *                  When <i>onActivityResult</i> is called on the <i>activity</i> that opened
     *                  this page, the value of this field is returned. This flag disassociates
     *                  between different responses from different calls to this API
     */
    public static void openCardReaderPage(Activity activity, int requestId) {
        Intent intent = new Intent(activity, CardReaderPageActivity.class);
        SumUpAPIHelper.startCardReaderPageIntent(activity, intent, requestId);
    }

    /**
     * Open the login activity.
     * <p>
     * The login process requests the merchant's credentials, after that, an access token is
     * obtained. When a token is provided in the login model, it is used instead.
     *
     * @param activity    An activity that is used to start a new activity from the login process. The
     *                    <i>onActivityResult</i> will be called on this activity once the login is done.
     * @param sumUpLogin  The login model that holds the affiliate key and an optional access token.
     * @param requestCode Can be anything that suits your needs.<br/>
     *                    When <i>onActivityResult</i> is called on <i>activity</i>, the value of this field
     *                    is returned. This flag disassociates between different responses from different
     *                    calls to this API.<br/>
     *                    Required to identify request, for you to fetch the result
     */
    public static void openLoginActivity(Activity activity, SumUpLogin sumUpLogin, int requestCode) {
        Intent intent;
        // A token supplied in the login model selects the token login intent; without one the
        // credentials screen is opened.
        if (sumUpLogin.getAccessToken() != null) {
            intent = DaggerHandler.INSTANCE
                    .getSumUpHelperComponent()
                    .getLoginIntentProvider()
                    .getIntentForToken(activity, sumUpLogin.getAccessToken());
        } else {
            intent = DaggerHandler.INSTANCE
                    .getSumUpHelperComponent()
                    .getLoginIntentProvider()
                    .getIntent(activity);
        }

        // These extras go on whichever intent was chosen. ACCESS_TOKEN is put even when it is
        // null, so the receiver then sees the key with a null value.
        intent.putExtra("isAffiliate", true);
        intent.putExtra(Param.AFFILIATE_KEY, sumUpLogin.getAffiliateKey());
        intent.putExtra(Param.ACCESS_TOKEN, sumUpLogin.getAccessToken());

        // The result comes back in onActivityResult of activity under requestCode.
        SumUpAPIHelper.startLoginIntentForResult(activity, intent, requestCode);
    }

    /**
     * Opens the payment settings activity
     */
    @Deprecated
    public static void openPaymentSettingsActivity(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PaymentSettingsActivity.class);
        SumUpAPIHelper.startPaymentSettingIntentForResult(activity, intent, requestCode);
    }

    /**
     * This method initializes PIN+ device for usage
     * It needs to be triggered when a screen with a PIN+ payment button can be opened
     * For example, in a cart screen
     */
    public static void prepareForCheckout() {
        // This checks the identity model's own login flag rather than the token check in
        // isLoggedIn(). Without login it logs an error and returns, leaving the device untouched.
        if (!getIdentityModel().isLoggedIn()) {
            Log.e("Log in first before calling prepareForCheckout()");
            return;
        }

        // Run ahead of checkout, e.g. from a cart screen, so the PIN+ device is awake when the
        // payment screen opens.
        DaggerHandler.INSTANCE
                .getSumUpHelperComponent()
                .getReaderCoreManager()
                .cleanAndWakePinPlusDevice();
    }

    /**
     * Total, currency, retry timing and the two retry flags are always put. The other values are
     * put only when non-null, so an unset value shows up as a missing key rather than a null
     * extra.
     */
    private static Intent prepareIntent(Context context, SumUpPayment payment) {
        Intent template = SumUpAPIHelper.getPaymentIntent(context);
        template.putExtra(Param.TOTAL, payment.getTotal());
        // The key is put even when no currency was set (payment built with builder()); the value
        // is then a null string.
        template.putExtra(Param.CURRENCY,
                payment.getCurrency() != null ? payment.getCurrency()
                        .getIsoCode() :
                        null);
        // These are the builder defaults of 2000 and 60000 ms unless configureRetryPolicy changed
        // them.
        template.putExtra(Param.POLLING_INTERVAL,
                payment.getPollingInterval());
        template.putExtra(Param.MAX_WAITING_TIME,
                payment.getMaxWaitingTime());
        template.putExtra(Param.ENABLE_TX_UNKNOWN_STATUS,
                payment.isUnknownTransactionStatusEnabled());
        template.putExtra(Param.DISABLE_BACK_BUTTON,
                payment.isBackButtonDisabledDuringRetry());
        if (payment.getForeignTransactionId() != null) {
            template.putExtra(Param.FOREIGN_TRANSACTION_ID,
                    payment.getForeignTransactionId());
        }
        if (payment.getTitle() != null) {
            template.putExtra(Param.TITLE, payment.getTitle());
        }
        if (payment.getReceiptPhoneNumber() != null) {
            template.putExtra(Param.RECEIPT_PHONE,
                    payment.getReceiptPhoneNumber());
        }
        if (payment.getReceiptEmailAddress() != null) {
            template.putExtra(Param.RECEIPT_EMAIL,
                    payment.getReceiptEmailAddress());
        }
        if (payment.getAdditionalInfo() != null) {
            template.putExtra(Param.ADDITIONAL_INFO,
                    payment.getAdditionalInfo());
        }

        // The builder only ever sets these to TRUE, so each key is either absent or true.
        if (payment.isSkipSuccess() != null) {
            template.putExtra(Param.SKIP_SUCCESS_SCREEN, payment.isSkipSuccess());
        }
        if (payment.isSkipFailed() != null) {
            template.putExtra(Param.SKIP_FAILED_SCREEN, payment.isSkipFailed());
        }
        if (payment.getTip() != null) {
            template.putExtra(Param.TIP_AMOUNT, payment.getTip());
        }

        // Besides the extra, the flag is stored in the reader core manager; this happens each time
        // an intent is prepared for such a payment.
        if (payment.tipOnCardReader() != null) {
            template.putExtra(Param.TIP_ON_CARD_READER, payment.tipOnCardReader());
            DaggerHandler.INSTANCE
                    .getSumUpHelperComponent()
                    .getReaderCoreManager()
                    .setTipOnCardReaderForSDK(payment.tipOnCardReader());
        }

        return template;
    }

    /**
     * SumUp response actions, also used to query any returned data from SumUp API.
     */
    public static final class Response {
        /**
         * Transaction information if available.
         *
         * @value "tx-info"
         */
        public static final String TX_INFO = "tx-info";

        /**
         * Indicates whether user requested to sent receipt
         */
        public static final String RECEIPT_SENT = "smp-receipt-sent";

        /**
         * Server's transaction code if available as {@link String}
         */
        public static final String TX_CODE = "smp-tx-code";

        /**
         * The result code received in onActivityResult must match one of the values on
         * {@link ResultCode}
         *
         * @value "smp-result-code"
         */
        public static final String RESULT_CODE = "smp-result-code";

        /**
         * The message that correspond {@link #RESULT_CODE}
         */
        public static final String MESSAGE = "smp-message";

        /**
         * Values returned under RESULT_CODE: 1 is success and 2 to 15 are errors. Callers compare
         * against these numbers, so they must stay stable.
         */
        public static final class ResultCode {
            /**
             * Successful
             */
            public static final int SUCCESSFUL = 1;

            /**
             * Transaction failed
             */
            public static final int ERROR_TRANSACTION_FAILED = 2;
            /**
             * Geolocation is required for the requested operation
             */
            public static final int ERROR_GEOLOCATION_REQUIRED = 3;
            /**
             * Invalid params detected
             */
            public static final int ERROR_INVALID_PARAM = 4;
            /**
             * Invalid token detected
             */
            public static final int ERROR_INVALID_TOKEN = 5;
            /**
             * No connectivity detected
             */
            public static final int ERROR_NO_CONNECTIVITY = 6;
            /**
             * Permission denied
             */
            public static final int ERROR_PERMISSION_DENIED = 7;
            /**
             * Not logged in
             */
            public static final int ERROR_NOT_LOGGED_IN = 8;
            /**
             * Duplicate Transaction Id
             */
            public static final int ERROR_DUPLICATE_FOREIGN_TX_ID = 9;
            /**
             * Invalid affiliate
             */
            public static final int ERROR_INVALID_AFFILIATE_KEY = 10;
            /**
             * Attempt to initiate repeated log-in
             */
            public static final int ERROR_ALREADY_LOGGED_IN = 11;

            /**
             * Amount to charge contains greater than 2 decimals
             */
            public static final int ERROR_INVALID_AMOUNT_DECIMALS = 12;

            /**
             * Card reader features can't be used below API level 23
             */
            public static final int ERROR_API_LEVEL_TOO_LOW = 13;

            /**
             * When the Card reader settings are turned off
             */
            public static final int ERROR_CARD_READER_SETTINGS_OFF = 14;

            /**
             * The status of transaction is unknown
             */
            public static final int ERROR_UNKNOWN_TRANSACTION_STATUS = 15;

        }

        /**
         * Texts paired with the result codes and returned under MESSAGE.
         */
        public static final class ResultMessage {
            public static final String TRANSACTION_SUCCESSFUL_MESSAGE = "Transaction successful.";
            public static final String TRANSACTION_FAILED_MESSAGE = "Transaction failed.";
            public static final String DUPLICATE_FOREIGN_TX_ID_MESSAGE = "Duplicate foreign transaction ID.";
            public static final String INVALID_AFFILIATE_KEY_MESSAGE = "Invalid affiliate key.";
            public static final String LOGIN_ERROR_MESSAGE = "Log in first before proceeding";
            public static final String MIN_API_ERROR_MESSAGE = "API levels below 23 are not supported";
            public static final String CARD_READER_SETTINGS_OFF_MESSAGE = "Card reader settings are off";
            public static final String INVALID_AMOUNT_DECIMALS = "Invalid amount (decimals)";
            public static final String UNKNOWN_TRANSACTION_STATUS_MESSAGE = "The status of transaction is unknown";
        }

    }

    /**
     * The intents built in this class use these strings as extra keys. A changed key must also
     * change on the side that reads it, or the value is lost.
     */
    public static final class Param {
        /**
         * BigDecimal – transaction total in non-base units of the selected currency.
         *
         * @value "total"
         */
        public static final String TOTAL = "total";

        /**
         * String – transaction's currency. See SumUpPayment.Currency for the supported currencies.
         *
         * @value "currency"
         */
        public static final String CURRENCY = "currency";

        /**
         * String in email format – if provided, the transaction's receipt will be sent to this address
         * if transaction was successfully proceeded.
         *
         * @value "receipt-email"
         */
        public static final String RECEIPT_EMAIL = "receipt-email";

        /**
         * String in phone format. – if provided, the transaction's receipt will be sent to this
         * phone number if transaction was successfully proceeded.
         *
         * @value "receipt-mobilephone"
         */
        public static final String RECEIPT_PHONE = "receipt-mobilephone";

        /**
         * HashMap<String, String> – mapping of key value pair should be passed as parceled extras.
         *
         * @value "addition-info"
         */
        public static final String ADDITIONAL_INFO = "addition-info";

        /**
         * String – must be a unique identifier among other different transactions, at most 128 chars.
         *
         * @value "foreign-tx-id"
         */
        public static final String FOREIGN_TRANSACTION_ID = "foreign-tx-id";

        /**
         * String. – if provided, it will be shown as the charge's header.
         *
         * @value "title"
         */
        public static final String TITLE = "title";

        /**
         * String. – valid affiliate-key is required for login.
         *
         * @value "affiliate-key"
         */
        public static final String AFFILIATE_KEY = "affiliate-key";

        /**
         * String. – optional access token used for login.
         *
         * @value "access-token"
         */
        public static final String ACCESS_TOKEN = "access-token";

        /**
         * long - Polling interval in milliseconds. This is the interval between two retries while
         * polling the server.
         *
         * @value "polling-interval"
         */
        public static final String POLLING_INTERVAL = "polling-interval";

        /**
         * long - Maximum waiting time in milliseconds during which the retries are attempted. This value
         * must be greater than or equal to the value of {@value POLLING_INTERVAL}.
         *
         * @value "max-waiting-time"
         */
        public static final String MAX_WAITING_TIME = "max-waiting-time";

        /**
         * boolean – indicates whether the unknown transaction status is enabled.
         *
         * @value "enable-transaction-unknown-status"
         */
        public static final String ENABLE_TX_UNKNOWN_STATUS = "enable-transaction-unknown-status";

        /**
         * boolean – indicates whether the back touch button has to be disabled or not.
         *
         * @value "disable-back-button"
         */
        public static final String DISABLE_BACK_BUTTON = "disable-back-button";

        /**
         * to skip the built-in success screen returned to calling activity when payment is done
         */
        public static final String SKIP_SUCCESS_SCREEN = "skip-screen-success";

        /**
         * to skip the built-in fail screen returned to calling activity when payment has failed.
         */
        public static final String SKIP_FAILED_SCREEN = "skip-failed-screen";

        /**
         * BigDecimal – transaction tip amount in non-base units of the selected currency.
         */
        public static final String TIP_AMOUNT = "tip-amount";

        /**
         * boolean – indicates whether tip on card reader is used or not.
         */
        public static final String TIP_ON_CARD_READER = "tip-on-card-reader";
    }

}
