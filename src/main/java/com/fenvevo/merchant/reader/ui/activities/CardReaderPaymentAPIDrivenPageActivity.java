/*
 * Runs a card-reader checkout as a chain of server-described screens, each shown as a fragment
 * under one tag. In SDK mode it copies the launching intent's extras into the affiliate API
 * information and the order model, validates them, checks location services and posts a terminal
 * checkout request whose parsed reply builds the screen set. Otherwise it builds the screens from
 * a JSON extra and opens the named first screen. While resumed it is registered on the event bus,
 * whose events add screens, open screens, complete the transaction or send or cancel the response
 * to an API caller. The last requested screen reference and back-stack choice are kept so a card
 * payment screen can be reopened once Bluetooth permission is granted.
 */
package com.fenvevo.merchant.reader.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.evernote.android.state.StateSaver;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenvevo.android.logging.Log;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.base.common.location.LocationHelper;
import com.fenvevo.base.common.location.LocationManager;
import com.fenvevo.base.common.permission.PermissionUtils;
import com.fenvevo.base.common.ui.SumUpBaseActivity;
import com.fenvevo.base.common.util.BigDecimalUtils;
import com.fenvevo.base.common.util.LocalMoneyFormatUtils;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.TipOnCardReaderHelper;
import com.fenvevo.merchant.reader.api.ReaderAffiliateHelper;
import com.fenvevo.merchant.reader.api.SumUpAPI.Response.ResultCode;
import com.fenvevo.merchant.reader.bluetooth.LogMessageBuilder;
import com.fenvevo.merchant.reader.cardreader.events.UpdateAppEvent;
import com.fenvevo.merchant.reader.controllers.CardReaderPaymentFlowController;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.events.AffiliateResponseEvent;
import com.fenvevo.merchant.reader.events.CancelAffiliateEvent;
import com.fenvevo.merchant.reader.events.CheckoutScreensReceivedEvent;
import com.fenvevo.merchant.reader.events.ClearShoppingBagEvent;
import com.fenvevo.merchant.reader.events.ClearShoppingBagReason;
import com.fenvevo.merchant.reader.events.CompleteTransactionEvent;
import com.fenvevo.merchant.reader.events.ScreenErrorEvent;
import com.fenvevo.merchant.reader.events.ShowCardReaderCheckoutScreenEvent;
import com.fenvevo.merchant.reader.helpers.ProgressDialogHelper;
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.helpers.TransactionStatusScreenMigrationHelper;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.models.FeatureSetting;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.models.TransactionStatus;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.network.parser.JsonHelperFactory;
import com.fenvevo.merchant.reader.network.parser.JsonParsingException;
import com.fenvevo.merchant.reader.network.rpcActions.rpcActionTerminalSDKCheckoutFlow;
import com.fenvevo.merchant.reader.network.rpcActions.rpcActionUpdateSettings;
import com.fenvevo.merchant.reader.network.rpcEventGetReaderConfigurationDetails;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcReaderManager;
import com.fenvevo.merchant.reader.serverdriven.CardReaderPaymentFlowState;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;
import com.fenvevo.merchant.reader.serverdriven.model.RpcResult;
import com.fenvevo.merchant.reader.serverdriven.model.Screen;
import com.fenvevo.merchant.reader.ui.fragments.CardReaderPaymentFragment;
import com.fenvevo.merchant.reader.ui.fragments.ReadCardFragment;
import com.fenvevo.merchant.reader.ui.fragments.TxFailedFragment;
import com.fenvevo.merchant.reader.ui.interfaces.CheckoutScreenTitleChangeListener;
import com.fenvevo.merchant.reader.util.ToolbarCheckoutUtil;
import com.fenvevo.txresult.api.TransactionResultFragment;
import com.fenvevo.txresult.api.TxResultApi;
import com.fenvevo.txresult.api.TxResultEventListener;
import com.fenvevo.txresult.api.TxResultScreenEvent;
import com.fenvevo.txresult.api.callback.TxResultActivityCallback;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the title-change listener so fragments can retitle the toolbar, and the
 * transaction-result callbacks so result screens can report their dismissal and ask for the result
 * layout.
 */
public class CardReaderPaymentAPIDrivenPageActivity extends SumUpBaseActivity implements
        CheckoutScreenTitleChangeListener,
        TxResultEventListener.TxResultEventCallback,
        TxResultActivityCallback {

    /**
     * Searched for as plain substrings of a completion reply's JSON, only when the reported status
     * is UNKNOWN; see determineTransactionStatusForScreens.
     */
    private static final String SCREEN_NAME_TX_SUCCESS = "successful_receipt_screen";
    private static final String SCREEN_NAME_TX_FAILURE = "failed_transaction_screen";

    /**
     * Used both for the runtime permission request and for onActivityResult, so both return paths
     * reopen the stored screen or handle denial the same way.
     */
    private static final int REQUEST_BLUETOOTH_PERMISSIONS = 1006;

    /**
     * Bound in findViews after setContentView; they are null before onSafeCreate has run that
     * step.
     */
    private MaterialToolbar mToolbar;
    private TextView mTitle;
    private TextView mTotalAmountTv;
    private TextView mItemsAmountTv;

    @Inject
    public PermissionUtils mPermissionUtils;

    @Inject
    public LocationManager mLocationManager;

    /**
     * Holds the parsed screens. It stays null until initState creates it, and both initState and
     * the non-SDK branch of onSafeCreate build it only when it is null, so a second call does not
     * reset the flow. openScreen and the skip checks read it, so they need it to exist first.
     */
    public CardReaderPaymentFlowState mCardReaderPaymentFlowState;

    /**
     * Every screen fragment is shown under this tag, so getFragment(FRAGMENT_TAG) in back handling
     * and lifecycle methods always finds the current screen.
     */
    public static final String FRAGMENT_TAG = "card_reader_fragment";

    /**
     * Keys written by getIntent and getIntentForAppSwitch and read in the non-SDK branch of
     * onSafeCreate.
     */
    public static final String EXTRA_JSON_DATA = "json_data";
    public static final String EXTRA_NEXT_SCREEN = "next_screen";

    /**
     * Set in onPause while the read-card screen is showing. onResume clears it only when a
     * failed-transaction screen is showing by then, so otherwise it stays set for a later resume.
     */
    public boolean mWentToBackgroundDuringPayment;

    /**
     * Last arguments given to openScreen, stored before anything else so a permission grant can
     * call openScreen again with the same screen and back-stack choice.
     */
    public String mScreenRef;
    public boolean mAddToBackStack;

    @Inject
    public ConfigProvider mConfigProvider;

    @Inject
    public AffiliateModel mAffiliateModel;

    @Inject
    public ReaderObservabilityAdapterApi mObservabilityAdapter;

    @Inject
    public ReaderConfigurationModel mReaderConfigurationModel;

    @Inject
    public rpcReaderManager mRpcReaderManager;

    @Inject
    public EventBusWrapper mEventBusWrapper;

    @Inject
    public ReaderAffiliateHelper mReaderAffiliateHelper;

    @Inject
    public TxResultApi mTxResultApi;

    @Inject
    public TipOnCardReaderHelper mTipOnCardReaderHelper;

    @Inject
    public IdentityModel mIdentityModel;

    @Inject
    public CardReaderPaymentFlowController mCardReaderPaymentFlowController;

    @Inject
    public TransactionStatusScreenMigrationHelper mTransactionStatusScreenMigrationHelper;

    /**
     * Used by the asynchronous settings-update callback to reach this activity; onDestroy clears
     * it, so callbacks arriving later get null and skip their work.
     */
    private WeakReference<Activity> mWeakActivityReference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so the injected fields are already set when the
        // base class's creation steps run.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        mWeakActivityReference = new WeakReference<>(this);

        super.onCreate(savedInstanceState);
    }

    /**
     * Sets up the layout and toolbar, then picks the start path. SDK mode loads and validates the
     * intent extras and requests the checkout flow from the server; otherwise the screens are
     * built from the JSON extra unless flow state already exists.
     */
    @Override
    public void onSafeCreate(Bundle savedInstanceState) {
        Log.dAndCrashTracker("CRAP.onSafeCreate()");
        final ComponentName callingActivity = getCallingActivity();
        Log.dAndCrashTracker("CRAP.onSafeCreate() -- getCallingActivity() = " +
                callingActivity);

        //restore StateSaver saved fields
        StateSaver.restoreInstanceState(this, savedInstanceState);

        setContentView(R.layout.sumup_activity_carder_reader_payment);
        // Keeps the display on for the whole payment so the screen does not sleep while the card
        // is being read.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        findViews();
        initToolbar();

        // Set before any request or screen is created so the flow controller knows which API
        // drives the directives.
        mCardReaderPaymentFlowController.setApi(Directive.Api.TRIANGLE);

        if (mConfigProvider.isSdk()) {
            Bundle passedInformation = getIntent().getExtras();
            populateApiInformation(passedInformation);
            // Marks the API information as populated only when the affiliate model reports no
            // error message; otherwise the affiliate call is cancelled with ERROR_INVALID_PARAM.
            validateApiInformation();
            sendTerminalSDKCheckoutRequest();
        } else {
            if (mCardReaderPaymentFlowState == null) {
                final Bundle arguments = getIntent().getExtras();

                // If the JSON extra is missing, no screen is opened and only the empty layout with
                // its toolbar is shown.
                if (arguments != null && arguments.containsKey(EXTRA_JSON_DATA)) {
                    final String data = arguments.getString(EXTRA_JSON_DATA);
                    final String nextScreen = arguments.getString(EXTRA_NEXT_SCREEN);
                    initState(data, nextScreen);
                }
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        //retain saved fields using the StateSaver library
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.dAndCrashTracker("CRAP.onStart()");
    }

    /**
     * The current payment fragment gets the first chance to consume back. If it declines and an
     * API caller is waiting, a failed-transaction response goes out before the default back
     * behaviour; other fragment types go straight to the default.
     */
    @Override
    public void onBackPressed() {
        Log.dAndCrashTracker("onBackPressed() called");

        final Fragment fragment = getFragment(FRAGMENT_TAG);
        if (fragment != null && fragment instanceof CardReaderPaymentFragment) {
            final boolean handledBack = ((CardReaderPaymentFragment) fragment).handleOnBackPressed();
            if (handledBack) {
                return;
            } else if (mAffiliateModel.APIInformation().isApiInformationPopulated()) {
                mReaderAffiliateHelper.sendAffiliateResponse(this, ResultCode.ERROR_TRANSACTION_FAILED, "Transaction failed.", false);
            }
        }


        super.onBackPressed();
    }

    /**
     * Stops event delivery and location scanning while paused; onResume restores both, so events
     * posted in between are not handled here.
     */
    @Override
    public void onPause() {
        super.onPause();
        Log.dAndCrashTracker("CRAP.onPause()");

        final Fragment fragment = getFragment(FRAGMENT_TAG);
        if (fragment != null && fragment instanceof CardReaderPaymentFragment) {
            ((CardReaderPaymentFragment) fragment).handleActivityOnPause();
        }

        // Records that the app went to the background while the card was being read, so onResume
        // can re-query the status if that attempt ended as a failure.
        if (fragment != null && fragment instanceof ReadCardFragment) {
            mWentToBackgroundDuringPayment = true;
        }

        mEventBusWrapper.unregister(this);
        mLocationManager.endLocationScanning();
    }

    /**
     * Mirrors onPause: resumes the fragment, re-registers on the event bus and restarts location
     * scanning.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.dAndCrashTracker("CRAP.onResume()");

        final Fragment fragment = getFragment(FRAGMENT_TAG);
        if (fragment != null && fragment instanceof CardReaderPaymentFragment) {
            ((CardReaderPaymentFragment) fragment).handleActivityOnResume();
        }

        mEventBusWrapper.register(this);

        mLocationManager.startLocationScanning(false);

        // When the app left during card reading and the screen is now a failed-transaction screen,
        // the transaction status is requested again, since the failure may have been caused by the
        // interruption.
        if (mWentToBackgroundDuringPayment && fragment != null && fragment instanceof TxFailedFragment) {
            mWentToBackgroundDuringPayment = false;

            ((TxFailedFragment) fragment).sendGetTransactionStatusRequestEvent();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.dAndCrashTracker("CRAP.onStop() called");
    }

    @Override
    public void onDestroy() {
        Log.dAndCrashTracker("CRAP.onDestroy() called");
        mWeakActivityReference.clear();
        super.onDestroy();
    }

    /**
     * Request code 10 is handled by result code: OK sends the checkout request again, and CANCELED
     * shows the affiliate location dialog. In that dialog, the first runnable returns
     * ERROR_GEOLOCATION_REQUIRED to the caller and finishes, and the second retries the request.
     * The Bluetooth request code reopens the stored screen if permission is now held.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    sendTerminalSDKCheckoutRequest();
                    break;
                case Activity.RESULT_CANCELED:
                    LocationHelper.showLocationDialogForAffiliate(
                            CardReaderPaymentAPIDrivenPageActivity.this,
                            new Runnable() {
                                @Override
                                public void run() {
                                    mReaderAffiliateHelper.sendAffiliateResponse(
                                            CardReaderPaymentAPIDrivenPageActivity.this,
                                            ResultCode.ERROR_GEOLOCATION_REQUIRED,
                                            ReaderModuleCoreState
                                                    .Instance()
                                                    .getContext()
                                                    .getString(R.string.sumup_geolocation_unavailable_title),
                                            false);
                                    CardReaderPaymentAPIDrivenPageActivity.this.finish();
                                }
                            },
                            new Runnable() {
                                @Override
                                public void run() {
                                    sendTerminalSDKCheckoutRequest();
                                }
                            });
                    break;
                default:
                    // Only OK and CANCELED are accepted for request code 10; any other result code
                    // throws IllegalStateException.
                    throw new IllegalStateException("Invalid result code = " + resultCode);
            }
        }

        if (requestCode == REQUEST_BLUETOOTH_PERMISSIONS) {
            if (mPermissionUtils.hasBluetoothPermissions(this)) {
                openScreen(mScreenRef, mAddToBackStack);
            } else {
                handleBluetoothPermissionDenial();
            }
        }
    }

    /**
     * Only the first grant result is checked. A cancelled request gives an empty array and is
     * treated as a denial.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_BLUETOOTH_PERMISSIONS) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openScreen(mScreenRef, mAddToBackStack);
            } else {
                // The denial is recorded in PermissionUtils before the screen-level handling runs.
                mPermissionUtils.setBluetoothPermissionDenied();
                // permission denied
                handleBluetoothPermissionDenial();
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public TextView getTitleTextView() {
        return mTitle;
    }

    private void findViews() {
        mToolbar = findViewById(R.id.checkout_toolbar);
        mTitle = findViewById(R.id.checkout_title);
        mTotalAmountTv = findViewById(R.id.checkout_total_amount);
        mItemsAmountTv = findViewById(R.id.checkout_items_amount);
    }

    /**
     * The toolbar's own title is hidden because mTitle shows it; adjustLayoutForTxResultScreen
     * later reverses these three settings.
     */
    private void initToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    /**
     * Every screen goes under FRAGMENT_TAG, so the tag lookups in back handling and lifecycle
     * methods always see the most recently shown screen.
     */
    @Override
    public void showFragment(final Fragment fragment, final boolean addToBackStack) {
        showFragment(fragment, FRAGMENT_TAG, addToBackStack);
    }

    /**
     * Refreshes the total bar and clears the server transaction details on every call. Parsing the
     * screens and opening nextScreen without a back-stack entry happen only when no flow state
     * exists yet.
     */
    private void initState(final String data, final String nextScreen) {
        updateTotalBar();
        OrderModel.Instance().resetServerTransactionDetails();

        if (mCardReaderPaymentFlowState == null) {
            mCardReaderPaymentFlowState = new CardReaderPaymentFlowState();
            // Parse failures are handled inside initScreenWithData by showing the connection-lost
            // failure screen.
            initScreenWithData(data);
            openScreen(nextScreen, false);
        }
    }

    /**
     * Screens opened from events use this overload, so each is pushed onto the back stack.
     */
    private void openScreen(final String reference) {
        openScreen(reference, true);
    }

    /**
     * For skippable result screens, returns a result to the caller instead of showing the screen.
     * Example: an API caller passed skip-screen-success true and the screen is a skippable
     * RECEIPT, so SUCCESSFUL with "Transaction successful." is sent and no fragment is shown. Any
     * other screen goes to handlePaymentScreen.
     */
    private void openScreen(final String screenRef, final boolean addToBackStack) {
        mScreenRef = screenRef;
        mAddToBackStack = addToBackStack;

        if (canSkipSuccessScreen(screenRef)) {
            Log.dAndCrashTracker("Transaction successful. Not showing screen with reference: " + screenRef);
            mReaderAffiliateHelper.sendAffiliateResponse(CardReaderPaymentAPIDrivenPageActivity.this, ResultCode.SUCCESSFUL, "Transaction successful.", false);
        } else if (canSkipFailedScreen(screenRef)) {
            mReaderAffiliateHelper.sendAffiliateResponse(CardReaderPaymentAPIDrivenPageActivity.this, ResultCode.ERROR_TRANSACTION_FAILED, "Transaction failed.", false);
        } else {
            handlePaymentScreen(screenRef, addToBackStack);
        }
    }

    /**
     * An API caller gets ERROR_PERMISSION_DENIED with the permission prompt text; otherwise the
     * activity simply closes.
     */
    private void handleBluetoothPermissionDenial() {
        if (mAffiliateModel.APIInformation().isApiInformationPopulated()) {
            mReaderAffiliateHelper.cancelAffiliateCall(this, ResultCode.ERROR_PERMISSION_DENIED,
                    getString(R.string.sumup_bluetooth_permission_request_text)
                    , mConfigProvider.isSdk());
        } else {
            finish();
        }
    }

    /**
     * The screen is built before the permission check, so an unknown reference shows the error
     * screen even without permission. On the card payment screen without Bluetooth permission,
     * nothing is shown; the permission result callbacks later call openScreen with the stored
     * arguments.
     */
    private void handlePaymentScreen(final String screenRef, final boolean addToBackStack) {
        Fragment screen = mCardReaderPaymentFlowState.getScreen(screenRef, mObservabilityAdapter,
                mTransactionStatusScreenMigrationHelper);
        if (screen == null) {
            handleErrorCase("Could not create screen for: " + screenRef, null);
            return;
        }
        // Check bluetooth permissions for just the payment screen
        if (isCardPaymentScreen(screenRef) &&
                !mPermissionUtils.hasBluetoothPermissions(this)) {
            mPermissionUtils.requestBluetoothPermissions(this,
                    REQUEST_BLUETOOTH_PERMISSIONS, REQUEST_BLUETOOTH_PERMISSIONS);
        } else {
            showFragment(screen, addToBackStack);
            if (screen instanceof TransactionResultFragment) {
                // Result screens report dismissal through onTxResultScreenEvent, so the callback
                // is registered whenever one is shown; the other screen helpers below repeat this
                // check.
                mTxResultApi.registerEventCallback(this, this);
            }
        }
    }

    private boolean isCardPaymentScreen(final String screenRef) {
        return screenRef != null && screenRef.equals("card_payment_screen");
    }

    @SuppressWarnings("MissingPermission")
    private void initScreenWithData(final String data) {
        try {
            mCardReaderPaymentFlowState.createScreens(data);
        } catch (JsonParsingException e) {
            handleErrorCase("Error parsing json response", e);
        }

    }

    /**
     * Logs the message, posts ScreenErrorEvent for other subscribers and shows the connection-lost
     * failure screen without a back-stack entry, so back does not return to the broken screen.
     */
    private void handleErrorCase(String message, Exception e) {
        Log.e(message, e);
        mEventBusWrapper.postEvent(new ScreenErrorEvent());
        Fragment errorScreen = mTransactionStatusScreenMigrationHelper.
                createTransactionFailedScreenForConnectionLost();
        if (errorScreen instanceof TransactionResultFragment) {
            mTxResultApi.registerEventCallback(this, this);
        }
        showFragment(errorScreen, false);
    }

    /**
     * Merges the received screens into the existing flow state and opens the reference addScreens
     * returns, pushing it on the back stack. It needs initState to have created the flow state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScreensReceived(final CheckoutScreensReceivedEvent event) {
        final String screenReference = mCardReaderPaymentFlowState
                .addScreens(event.getResult());
        openScreen(screenReference);
    }

    /**
     * Pass-through parameters are merged into the order before the action runs, so the opened
     * screen can already see them. Only OPEN_SCREEN is handled; any other action is just logged as
     * an exception.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowCardReaderCheckoutScreen(final ShowCardReaderCheckoutScreenEvent event) {
        final Directive directive = event.getDirective();

        if (directive.getPassThroughParams() != null) {
            OrderModel.Instance().addPassThroughParams(directive.getPassThroughParams());
        }

        switch (directive.getAction()) {
            case OPEN_SCREEN:
                openScreen(directive.getScreenRef());
                break;
            default:
                mObservabilityAdapter.logException(
                        LogMessageBuilder.create("Unknown directive action in showCheckoutScreen: ")
                                .append(directive.getAction())
                                .toString()
                );
        }
    }

    /**
     * A reply that carries screens is routed through onScreensReceived. Without screens, the
     * success flag picks the receipt screen or the failed screen, which gets the event's message,
     * status and code.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCompleteTransactionReceived(final CompleteTransactionEvent event) {
        final TransactionStatus transactionStatus = event.getStatus();
        if (event.hasScreens()) {
            final String resultString = event.getResultJson();
            onScreensReceived(new CheckoutScreensReceivedEvent(resultString));
            determineTransactionStatusForScreens(transactionStatus, resultString);
        } else if (event.isSuccessful()) {
            showReceiptFragment();
        } else {
            showTransactionFailedFragment(
                    event.getErrorMessage(), event.getStatus(), event.getErrorCode()
            );
        }
    }

    /**
     * Only an UNKNOWN status is refined, by substring search in the reply JSON. Example: UNKNOWN
     * with a reply containing "successful_receipt_screen" gives SUCCESSFUL. If both names appear,
     * success wins because it is tested first. Any other status is returned unchanged.
     */
    private static TransactionStatus determineTransactionStatusForScreens(
            TransactionStatus transactionStatus, String resultString) {
        if (transactionStatus == TransactionStatus.UNKNOWN) {
            if (resultString.contains(SCREEN_NAME_TX_SUCCESS))
                transactionStatus = TransactionStatus.SUCCESSFUL;
            else if (resultString.contains(SCREEN_NAME_TX_FAILURE))
                transactionStatus = TransactionStatus.FAILED;
        }

        return transactionStatus;
    }

    /**
     * Shows the success screen without a back-stack entry and registers for its dismissal event
     * when it is a result fragment.
     */
    private void showReceiptFragment() {
        final Fragment fragment = mTransactionStatusScreenMigrationHelper.
                createTransactionSuccessScreen();
        if (fragment instanceof TransactionResultFragment) {
            mTxResultApi.registerEventCallback(this, this);
        }

        showFragment(fragment, false);
    }

    /**
     * Builds the failure screen from the error details of the completion event and shows it
     * without a back-stack entry.
     */
    private void showTransactionFailedFragment(
            final String errorMessage, final TransactionStatus status, final int errorCode) {
        final Fragment fragment = mTransactionStatusScreenMigrationHelper.
                createTransactionFailedScreen(errorMessage, status, errorCode);
        if (fragment instanceof TransactionResultFragment) {
            mTxResultApi.registerEventCallback(this, this);
        }

        showFragment(fragment, false);
    }

    /**
     * Logs the message, then forwards the result code, message and receipt-sent flag unchanged to
     * the affiliate helper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAffiliateResponseEvent(final AffiliateResponseEvent affiliateResponseEvent) {
        final StringBuilder messageBuilder = LogMessageBuilder
                .create("CardReaderPaymentAPIDrivenPageActivity.onAffiliateResponseEvent() with message: ")
                .append(affiliateResponseEvent.getMessage());
        Log.dAndCrashTracker(messageBuilder.toString());
        mReaderAffiliateHelper.sendAffiliateResponse(
                this,
                affiliateResponseEvent.getResultCode(),
                affiliateResponseEvent.getMessage(),
                affiliateResponseEvent.wasReceiptSent());
    }

    /**
     * Uses the three-argument cancelAffiliateCall, unlike the other cancellation paths here, which
     * pass an extra flag.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelAffiliateEvent(final CancelAffiliateEvent cancelAffiliateEvent) {
        final StringBuilder messageBuilder = LogMessageBuilder
                .create("CardReaderPaymentAPIDrivenPageActivity.onCancelAffiliateEvent() with message: ")
                .append(cancelAffiliateEvent.getMessage());
        Log.dAndCrashTracker(messageBuilder.toString());
        mReaderAffiliateHelper.cancelAffiliateCall(this, cancelAffiliateEvent.getResultCode(),
                cancelAffiliateEvent.getMessage());
    }

    /**
     * Returns the screen name the server marked to show first; initState opens it as the next
     * screen.
     */
    private String getShowScreenName(RpcResult rpcResult) {
        Objects.toString(rpcResult);

        return rpcResult.getShowScreen();
    }

    /**
     * Creates a non-cancellable processing dialog and hands it to the response handler. The
     * location check runs first, and the checkout action is posted only once location is enabled.
     * Location retries and the settings update call this again.
     */
    private void sendTerminalSDKCheckoutRequest() {
        // Setup our spinner
        final Dialog mProgressDialog = ProgressDialogHelper.getProcessingDialog(this);
        mProgressDialog.setCancelable(false);

        mLocationManager.areLocationServicesEnabled(
                new LocationManager.LocationStatusListener() {
                    @Override
                    public void onStatus(
                            boolean isLocationEnabled, boolean shouldDisplayLocationPermissionsDialog) {
                        handleLocationStatus(
                                isLocationEnabled,
                                shouldDisplayLocationPermissionsDialog,
                                new TerminalSDKCheckoutFlowResponseHandler(mProgressDialog)
                        );
                    }
                },
                this);
    }

    /**
     * Parses the checkout-flow reply. In SDK mode, a reply without a card_payment_screen leads to
     * switching the reader_payment setting on and starting over. Otherwise the reply becomes the
     * flow state, opening the screen the server names.
     */
    public class TerminalSDKCheckoutFlowResponseHandler extends RpcEventProgressHelper.ResponseProgressHandler {

        private TerminalSDKCheckoutFlowResponseHandler(final Dialog progressDialog) {
            super(progressDialog);
        }

        @Override
        public void onSuccess(final rpcEvent rpcEvent) {
            try {
                final RpcResult rpcResult =
                        JsonHelperFactory.getParser().parseResult(rpcEvent.getResultString());

                boolean isCardPaymentScreenFound = rpcResult.getScreen("card_payment_screen") != null;

                // Handle feature change to ON here
                if (mConfigProvider.isSdk() && !isCardPaymentScreenFound) {
                    turnOnReaderSettingsAndStartCheckout();
                } else {
                    initState(rpcEvent.getResultString(), getShowScreenName(rpcResult));
                }
            } catch (JsonParsingException e) {
                Log.e("Error parsing json response", e);
                // Parse failures go to the caller through CancelAffiliateEvent, which
                // onCancelAffiliateEvent turns into a cancellation.
                mEventBusWrapper.postEvent(new CancelAffiliateEvent(ResultCode.ERROR_TRANSACTION_FAILED, "Error parsing json response"));
            }
        }

        /**
         * I/O failures map to ERROR_NO_CONNECTIVITY and every other failure to
         * ERROR_TRANSACTION_FAILED, with the error's message passed along.
         */
        @Override
        public void onError(final rpcEvent rpcEvent) {
            mEventBusWrapper.postEvent(new CancelAffiliateEvent(
                    rpcEvent.isIOError() ? ResultCode.ERROR_NO_CONNECTIVITY : ResultCode.ERROR_TRANSACTION_FAILED, rpcEvent.getError().getMessage()));
        }
    }

    /**
     * Sends a settings update switching reader_payment to ON. Success restarts the whole checkout
     * request, including the location check. Failure cancels the caller with
     * ERROR_CARD_READER_SETTINGS_OFF.
     */
    private void turnOnReaderSettingsAndStartCheckout() {
        mReaderConfigurationModel.sendUserSettingsUpdate(
                rpcActionUpdateSettings.changeFeatureSetting("reader_payment", FeatureSetting.ON.name()),
                new RpcEventProgressHelper.ResponseProgressHandler<rpcEventGetReaderConfigurationDetails>() {
                    @Override
                    public void onError(rpcEvent rpcEvent) {
                        final Activity activity = mWeakActivityReference.get();

                        Log.e("Error updating reader payment feature setting to ON");

                        // After onDestroy the weak reference is cleared, so a late failure skips
                        // the cancellation instead of using a destroyed activity.
                        if (activity != null) {
                            mReaderAffiliateHelper.cancelAffiliateCall(activity,
                                    ResultCode.ERROR_CARD_READER_SETTINGS_OFF, "Card reader settings are off", true);
                        }
                    }

                    @Override
                    public void onSuccess(rpcEventGetReaderConfigurationDetails rpcEvent) {
                        FeatureSetting config = mReaderConfigurationModel.getReaderPaymentFeatureSetting();

                        config.name();

                        sendTerminalSDKCheckoutRequest();
                    }
                },
                mRpcReaderManager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppOutdatedReceived(final UpdateAppEvent event) {
        updateApp();
    }

    /**
     * Shows the failed screen that asks for an app update, without a back-stack entry.
     */
    private void updateApp() {
        final Fragment fragment = mTransactionStatusScreenMigrationHelper
                .createTransactionFailedScreenForAppUpdate();
        if (fragment instanceof TransactionResultFragment) {
            mTxResultApi.registerEventCallback(this, this);
        }
        showFragment(fragment, false);
    }

    /**
     * With location on, clears earlier card and customer data and posts the checkout action with
     * the given handler. With location off, no request is sent, so the handler's progress dialog
     * is dismissed here.
     */
    private void handleLocationStatus(
            final boolean isLocationEnabled,
            final boolean shouldDisplayLocationPermissionsDialog,
            final RpcEventProgressHelper.ResponseProgressHandler responseProgressHandler) {
        Objects.toString(responseProgressHandler);

        if (isLocationEnabled) {
            OrderModel.Instance().clearCardAndCustomerData();
            mRpcReaderManager.postAction(new rpcActionTerminalSDKCheckoutFlow(),
                    false, null, responseProgressHandler
            );
        } else {
            responseProgressHandler.getProgressIndicator().dismiss();
            // Show the location dialog only when requested
            if (!shouldDisplayLocationPermissionsDialog) {
                // When the status says no dialog is wanted, the method ends here with no screen
                // and no response sent.
                return;
            }
            // An API caller gets a dialog whose first runnable cancels with
            // ERROR_GEOLOCATION_REQUIRED and whose second retries; other callers get the plain
            // location dialog.
            if (mAffiliateModel
                    .APIInformation().isApiInformationPopulated()) {
                LocationHelper.showLocationDialogForAffiliate(
                        CardReaderPaymentAPIDrivenPageActivity.this,
                        new Runnable() {
                            @Override
                            public void run() {
                                mEventBusWrapper.postEvent(
                                        new CancelAffiliateEvent(
                                                ResultCode.ERROR_GEOLOCATION_REQUIRED,
                                                getString(R.string.sumup_geolocation_unavailable_title))
                                );
                            }
                        },
                        new Runnable() {
                            @Override
                            public void run() {
                                sendTerminalSDKCheckoutRequest();
                            }
                        });

            } else {
                LocationHelper.showLocationDialog(
                        CardReaderPaymentAPIDrivenPageActivity.this);
            }
        }
    }

    /**
     * Writes the formatted total and item count into the summary views, so findViews must have run
     * first.
     */
    private void updateTotalBar() {
        mTotalAmountTv.setText(ToolbarCheckoutUtil.getFormattedTotalText());
        mItemsAmountTv.setText(ToolbarCheckoutUtil.getFormattedOrderItemsText(this));
    }

    /**
     * Copies the caller's extras into the API information and the order model. It expects a
     * non-null bundle, since the first getString on null would throw. Missing boolean or long
     * extras read as false or 0.
     */
    private void populateApiInformation(Bundle extras) {
        Objects.toString(extras);

        final AffiliateModel.APIInformation apiInformation = mAffiliateModel.APIInformation();

        apiInformation.setCallbackType(extras.getString("activity_for_result"));
        apiInformation.setAppId(getApplicationContext().getPackageName());
        // The order pad is cleared before the new order is filled, so an earlier order's items are
        // not mixed in.
        OrderModel.Instance().clearOrderPad();

        final boolean showTipOnDevice = extras.getBoolean("tip-on-card-reader");
        mTipOnCardReaderHelper.setShowTipOnDevice(showTipOnDevice);

        BigDecimal tipAmount = (BigDecimal) extras.get("tip-amount");
        // The tip is forced to zero when missing, negative or entered on the reader. Examples:
        // -1.00 becomes 0; 2.00 with tip-on-card-reader true becomes 0; 2.00 otherwise stays 2.00.
        if (tipAmount == null || BigDecimalUtils.compareTo(tipAmount, BigDecimal.ZERO) < 0 || showTipOnDevice) {
            tipAmount = BigDecimal.ZERO;
        }

        // The order is filled only for a total above zero. A total of 0 or a missing total leaves
        // the order model without the affiliate order.
        BigDecimal total = (BigDecimal) extras.getSerializable("total");
        //only populate model if total is valid
        if (total != null && BigDecimalUtils.compareTo(total, BigDecimal.ZERO) > 0) {
            String title = extras.getString("title");
            OrderModel.Instance().populateAffiliateOrderModel(title, total, tipAmount);
        }

        OrderModel.Instance().setSkipSuccessScreen(extras.getBoolean("skip-screen-success"));
        OrderModel.Instance().setSkipFailedScreen(extras.getBoolean("skip-failed-screen"));
        OrderModel.Instance().setMaxWaitingTime(extras.getLong("max-waiting-time"));
        OrderModel.Instance().setPollingInterval(extras.getLong("polling-interval"));
        OrderModel.Instance().setBackButtonDisabledDuringRetry(extras.getBoolean("disable-back-button"));
        OrderModel.Instance().setIsUnknownTransactionStatusEnabled(extras.getBoolean("enable-transaction-unknown-status"));

        final String currency = extras.getString("currency");
        // Upper-cased with a fixed English locale, so "eur" becomes "EUR" whatever the device
        // locale; null is kept as null.
        apiInformation.setCurrency(currency != null ? currency.toUpperCase(Locale.ENGLISH) : currency);

        apiInformation.setReceiptEmailAddress(extras.getString("receipt-email"));
        apiInformation.setReceiptPhoneNumber(extras.getString("receipt-mobilephone"));

        Serializable additionalInfo = extras.getSerializable("addition-info");
        // Only a Map value is copied into the additional info; any other serializable value under
        // this key is ignored.
        if (additionalInfo != null && additionalInfo instanceof Map) {
            apiInformation.addAdditionalInfo((Map) additionalInfo);
        }

        apiInformation.setForeignTransactionId(extras.getString("foreign-tx-id"));
    }

    /**
     * The populated flag set here drives the caller-response branches in back handling, permission
     * denial, screen skipping and result dismissal.
     */
    private void validateApiInformation() {
        String errorMessage = mAffiliateModel.getErrorMessageForApiInformation();
        if (errorMessage != null) {
            mReaderAffiliateHelper.cancelAffiliateCall(this, ResultCode.ERROR_INVALID_PARAM, errorMessage);
        } else {
            mAffiliateModel.APIInformation().setApiInformationPopulated(true);
        }
    }

    /**
     * Success dismissal clears the shopping bag and order pad, then closes. Failure dismissal
     * resets the transaction details and closes only when no API caller is waiting, leaving the
     * activity open for that caller's flow.
     */
    @Override
    public void onTxResultScreenEvent(TxResultScreenEvent event) {
        Log.dAndCrashTracker(LogMessageBuilder
                .create("CardReaderPaymentAPIDrivenPageActivity.onTxResultEvent() called with: event = [")
                .append(event.getName()).append("]")
                .toString());
        if (event instanceof TxResultScreenEvent.TxSuccessScreenDismissedEvent) {
            mEventBusWrapper.postEvent(
                    new ClearShoppingBagEvent(ClearShoppingBagReason.PaymentSuccessful)
            );
            OrderModel.Instance().clearOrderPad();

            finish();
        } else if (event instanceof TxResultScreenEvent.TxFailedScreenDismissedEvent) {
            OrderModel.Instance().resetTransactionDetails();
            if (!mAffiliateModel.APIInformation().isApiInformationPopulated()) {
                finish();
            }
        }
    }

    @Override
    public void onAdjustActivityLayoutForTxResult() {
        adjustLayoutForTxResultScreen();
    }

    /**
     * A null title is ignored. Otherwise both the activity title and the toolbar's title TextView
     * are set.
     */
    @Override
    public void onScreenTitleChange(final String title) {
        if (title != null) {
            setTitle(title);
            mTitle.setText(title);
        }
    }

    @Override
    public void setTitleTextColor(int color) {
        mToolbar.setTitleTextColor(color);
    }

    /**
     * Recolours the total, title and item-count views together so the summary stays one colour.
     */
    @Override
    public void setSummaryViewColor(final int newColor) {
        mTotalAmountTv.setTextColor(newColor);
        mTitle.setTextColor(newColor);
        mItemsAmountTv.setTextColor(newColor);
    }

    @Override
    public void hideProductToolbarData() {
        mItemsAmountTv.setVisibility(View.GONE);
        mTotalAmountTv.setVisibility(View.GONE);
    }

    /**
     * Clears the title, hides the amounts and reverses initToolbar's action-bar settings for the
     * result screens; without an action bar only the first two steps apply.
     */
    private void adjustLayoutForTxResultScreen() {
        onScreenTitleChange("");
        hideProductToolbarData();

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar == null) {
            return;
        }

        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(true);
    }

    /**
     * All four conditions must hold. The API-information check comes first and short-circuits, so
     * the flow state is consulted only for API callers.
     */
    private boolean canSkipSuccessScreen(String screenRef) {
        return mAffiliateModel.APIInformation().isApiInformationPopulated() &&
                mCardReaderPaymentFlowState.getScreenData(screenRef).getType() == Screen.Type.RECEIPT &&
                mCardReaderPaymentFlowState.getScreenData(screenRef).isSkippable() &&
                OrderModel.Instance().skipSuccessScreen();
    }

    /**
     * Unlike the success check, this one depends on SDK mode rather than the populated flag, plus
     * a skippable TX_FAILED screen and the skip-failed-screen extra.
     */
    private boolean canSkipFailedScreen(String screenRef) {
        return mConfigProvider.isSdk() &&
                mCardReaderPaymentFlowState.getScreenData(screenRef).getType() == Screen.Type.TX_FAILED &&
                mCardReaderPaymentFlowState.getScreenData(screenRef).isSkippable() &&
                OrderModel.Instance().skipFailedScreen();
    }

    /**
     * FLAG_ACTIVITY_FORWARD_RESULT passes the launcher's result target on to this activity, so its
     * result reaches whoever started the launching activity.
     */
    public static Intent getIntent(Context context, String scannedCode, String nextScreen) {
        final Intent intent = new Intent(context, CardReaderPaymentAPIDrivenPageActivity.class);
        intent.putExtra(EXTRA_JSON_DATA, scannedCode);
        intent.putExtra(EXTRA_NEXT_SCREEN, nextScreen);
        intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
        return intent;
    }

    /**
     * Same extras as getIntent but without forwarding the result, so any result goes only to the
     * direct launcher.
     */
    public static Intent getIntentForAppSwitch(Context context, String scannedCode, String nextScreen) {
        final Intent intent = new Intent(context, CardReaderPaymentAPIDrivenPageActivity.class);
        intent.putExtra(EXTRA_JSON_DATA, scannedCode);
        intent.putExtra(EXTRA_NEXT_SCREEN, nextScreen);
        return intent;
    }

    /**
     * The total label gains the tip hint only when makePositive is true and the order's tip is
     * above zero. Otherwise the label is left as it is, not reset.
     */
    public void updateTipLabel(final boolean makePositive) {
        final boolean tipAmountChanged = makePositive && BigDecimalUtils.compareTo(getTipAmount(), BigDecimal.ZERO) > 0;
        if (tipAmountChanged) {
            mTotalAmountTv.setText(getFormattedTotalWithTipText());
        }
    }

    /**
     * Formats the order's tip amount in the order's currency for the tip hint.
     */
    private String getFormattedTipAmount() {
        final String currency = OrderModel.Instance().getCurrency();
        return LocalMoneyFormatUtils.formatAmount(getTipAmount(), currency);
    }

    private BigDecimal getTipAmount() {
        return OrderModel.Instance().getTotals().tipAmount();
    }

    /**
     * Builds the total text, a space, then the including-tip hint filled with the formatted tip,
     * for example the total followed by a hint that carries 2.00 in the order currency.
     */
    private String getFormattedTotalWithTipText() {
        return ToolbarCheckoutUtil.getFormattedTotalText() +
                LogMessageBuilder
                        .create(" ")
                        .append(getString(R.string.sumup_tipping_signature_including_tip_hint, getFormattedTipAmount()))
                        .toString();
    }
}
