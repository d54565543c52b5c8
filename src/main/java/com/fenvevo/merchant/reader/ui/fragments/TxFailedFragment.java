/*
 * Shows the screen after a card payment fails, is cancelled, loses its server connection or needs
 * an app update, and decides what happens next. Static factories pack a title, messages, an error
 * code and a ScreenType into arguments. onCreate unpacks them, onCreateView sets up the layout by
 * type, and onActivityCreated fills the text from resources or from server screen data. Polling
 * screens post repeated status requests whose handler retries on a timer, cancels a transaction
 * that stays pending too long, or finishes the activity when the wait runs out.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.content.res.AppCompatResources;

import com.evernote.android.state.StateSaver;
import com.google.android.material.snackbar.Snackbar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.base.common.permission.PermissionUtils;
import com.fenvevo.base.common.util.ThemeUtils;
import com.fenvevo.designlib.circuitui.utils.ViewUtils;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.api.SumUpAPI.Response.ResultCode;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.events.AffiliateResponseEvent;
import com.fenvevo.merchant.reader.events.CheckoutScreensReceivedEvent;
import com.fenvevo.merchant.reader.events.CompleteTransactionEvent;
import com.fenvevo.merchant.reader.events.CreateOrderMetadataEvent;
import com.fenvevo.merchant.reader.events.SendAppUpdateEvent;
import com.fenvevo.merchant.reader.events.SendCancelPaymentEvent;
import com.fenvevo.merchant.reader.events.SendGetTransactionStatusRequest;
import com.fenvevo.merchant.reader.events.SendGetTransactionStatusRequestForCardReader;
import com.fenvevo.merchant.reader.helpers.EmvCancelReason;
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.helpers.SnackbarHelper;
import com.fenvevo.merchant.reader.helpers.TransactionHelper;
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginToggle;
import com.fenvevo.merchant.reader.identitylib.helpers.LoginIntentProvider;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.models.Transaction;
import com.fenvevo.merchant.reader.models.TransactionStatus;
import com.fenvevo.merchant.reader.models.TxGwErrorCode;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEventGetTransactionStatus;
import com.fenvevo.merchant.reader.presenter.ReceiptPresenter;
import com.fenvevo.merchant.reader.presenter.receipt.ReceiptUI;
import com.fenvevo.merchant.reader.print.PrintFailureReasonMessageMapperKt;
import com.fenvevo.merchant.reader.serverdriven.model.ButtonData;
import com.fenvevo.merchant.reader.serverdriven.model.Screen;
import com.fenvevo.merchant.reader.util.DrawableUtils;
import com.fenvevo.print.contract.event.ReceiptPrintingFailedEvent;

import java.io.File;
import java.util.Objects;

import javax.inject.Inject;

public class TxFailedFragment extends CardReaderPaymentFragment {

    private static final String ERROR_MESSAGE_ARG = "ERROR_MESSAGE_ARG";
    private static final String ERROR_CODE_ARG = "ERROR_CODE_ARG";
    private static final String SCREEN_TITLE_RES_ARG = "SCREEN_TITLE_RES_ARG";
    private static final String FIRST_ERROR_MESSAGE_RES_ARG = "FIRST_ERROR_MESSAGE_RES_ARG";
    private static final String SECOND_ERROR_MESSAGE_RES_ARG = "SECOND_ERROR_MESSAGE_RES_ARG";

    /**
     * Sentinel meaning "no value" for createFragment. Such values are never put in the arguments,
     * so onCreate reads them back as 0.
     */
    private static final int INDEX_NOT_FOUND = -1;

    @Inject
    public AffiliateModel mAffiliateModel;

    @Inject
    public EventBusWrapper mEventBusWrapper;

    @Inject
    public ConfigProvider mConfigProvider;

    @Inject
    public ReceiptPresenter mReceiptPresenter;

    private static final String SCREEN_DATA_ARG = "SCREEN_DATA_ARG";
    private static final String SCREEN_TYPE_ARG = "SCREEN_TYPE_ARG";
    /**
     * Request code for the Bluetooth permission request; onActivityResult matches it to resume
     * printing.
     */
    private static final int REQUEST_CODE_BLUETOOTH_PERMISSIONS = 209;

    @Inject
    public ImageLoader mImageLoader;

    @Inject
    public PermissionUtils mPermissionUtils;

    @Inject
    public LoginIntentProvider mLoginIntentProvider;

    @Inject
    public IdentityAuthLoginToggle mIdentityAuthLoginToggle;

    /**
     * Indefinite snackbar shown while status requests hit I/O errors. Non-null means one is
     * already on screen, which stops a second one being stacked.
     */
    private Snackbar mConnectionLostSnackbar;

    /**
     * Public so the generated state saver can assign them. onCreate then overwrites them from the
     * arguments when arguments exist.
     */
    public String mErrorMessage;
    public int mErrorCode;
    public int mScreenTitleRes;
    public int mFirstErrorMessageRes;
    public int mSecondErrorMessageRes;

    public Screen mScreenData;
    public ScreenType mType;

    private TextView mTransactionStatus, mFirstMessage, mSecondMessage;
    private View mDivider;
    private Button mButtonPrimary;
    private Button mButtonSecondary;
    private ImageView mImageView;
    private View mWaitForServerView, mRootView;

    /**
     * Set on the first PENDING status reply and never reset. The 30-second pending limit therefore
     * counts from that first reply across all handler instances.
     */
    private Long mPendingSinceMs;
    /**
     * Start of the overall retry window. It lives on the fragment because each status request
     * builds a new handler, and a per-handler value would restart the window every time.
     */
    private Long mFirstRetryTime;
    /**
     * Delayed status requests are posted here so that onDestroy can drop them all at once.
     */
    private Handler mUiHandler = new Handler();

    private String mTransactionCode = "";
    private MenuItem mPrintMenuItem = null;
    private Boolean mIsPrintingEnabled = false;

    /**
     * Receipt presenter callbacks. Only the printing-related ones act; the email, phone, share and
     * finish callbacks are empty, so those requests do nothing on this screen.
     */
    private final ReceiptUI mReceiptUI = new ReceiptUI() {
        @Override
        public void setEmail(String pEmail) {}

        @Override
        public void setPhoneNumber(String pPhoneNumber) {}

        @Override
        public void setPrintingUI(boolean enabled) {
            // The flag is kept so that handleLoading can restore the item's visibility after a
            // progress spinner.
            mIsPrintingEnabled = enabled;
            updatePrintingUi();
        }

        @Override
        public void setSendButtonState(boolean pEnabled) {}

        @Override
        public void setPrintingInProgress(boolean enabled, boolean pManual) {
            // mPrintMenuItem is null in SDK mode, where no menu is inflated, and before the menu
            // is created. In those cases progress and enabling are skipped.
            if (mPrintMenuItem == null) {
                return;
            }
            // The print item is disabled while a print runs, so the user cannot start a second
            // print.
            setProgressDialog(enabled);
            mPrintMenuItem.setEnabled(!enabled);
        }

        @Override
        public void setProgressDialog(final boolean show) {
            // Progress changes are ignored once the fragment has no activity.
            if (getActivity() == null) {
                return;
            }
            handleLoading(show);
        }

        @Override
        public void showReceiptImageDownloadError() {
            SnackbarHelper.createSnackBarLong(mRootView, R.string.sumup_l10n_print_failed_image_unavailable).show();
        }

        @Override
        public void showReceiptPDFDownloadError() {
            SnackbarHelper.createSnackBarLong(mRootView, R.string.sumup_l10n_print_failed_image_unavailable).show();
        }

        @Override
        public void showReceiptPrintingError(@NonNull ReceiptPrintingFailedEvent event) {
            // getFullMessage builds the text from the failure reason and the context.
            // requireContext throws if the fragment is detached.
            String failureReason = PrintFailureReasonMessageMapperKt.getFullMessage(event.getReason(), requireContext());
            SnackbarHelper.createSnackBarLong(mRootView, failureReason).show();
        }

        @Override
        public void displayShareSheet(File documentFile) {}

        @Override
        public void showPhoneNumberConfirmationDialog(String pPositiveButtonText, String pNegativeButtonText, String phoneNumber) {}

        @Override
        public void showRequestError() {}

        @Override
        public void finishAfterSuccess() {}
    };

    public enum ScreenType {
        STATIC_GENERIC_CANCEL, STATIC_POLL, STATIC_READER_ERROR,
        STATIC_OTHER, STATIC_WAIT_FOR_SERVER_CANCEL, DYNAMIC, UPDATE
    }

    /**
     * Handles the reply to the cancel request that is sent when a status stays PENDING too long.
     * On success, the server result is forwarded as checkout screens. On an I/O error, the cancel
     * outcome is unknown, so polling resumes. Any other error shows the not-processed message, but
     * only while the activity is alive.
     */
    public class CancelResponseHandler extends RpcEventProgressHelper.ResponseProgressHandler {
        private CancelResponseHandler() {}

        @Override
        public void onSuccess(rpcEvent event) {
            mEventBusWrapper.postEvent(new CheckoutScreensReceivedEvent(event.getResultString()));
        }

        @Override
        public void onError(rpcEvent event) {
            if (event.isIOError()) {
                sendGetTransactionStatusRequestEvent();
            } else if((getActivity() == null || getActivity().isFinishing()) == false) {
                showTransactionNotProcessedMessage();
            }
        }
    }

    public class GetTransactionStatusResponseHandler extends RpcEventProgressHelper.ResponseProgressHandler {

        /**
         * 30 000 ms: once a PENDING status has lasted longer than this, the transaction is
         * cancelled instead of being polled again.
         */
        private static final int MAX_WAIT_IN_PENDING = 30 * 1000; // 30s in ms
        /**
         * The interval and the limit are read from OrderModel each time a handler is built, that
         * is, once per status request.
         */
        private final long mPollingInterval = OrderModel.Instance().getPollingInterval();
        private final long mMaxWaitingTime = OrderModel.Instance().getMaxWaitingTime();

        private GetTransactionStatusResponseHandler() {}

        @Override
        public void onSuccess(rpcEvent event) {

            // The cast holds because this handler is only attached to status-request events.
            rpcEventGetTransactionStatus txStatus = (rpcEventGetTransactionStatus)event;
            if(getActivity() == null) {
                return;
            }

            // A successful reply means the connection is back. Any connection-lost snackbar is
            // removed, and the field is cleared so that a later error can show a new one.
            if(mConnectionLostSnackbar != null) {
                mConnectionLostSnackbar.dismiss();
            }
            mConnectionLostSnackbar = null;

            // Screens in the reply mean the server has a final result. The transaction is stored,
            // completion is handed on, and no further poll is scheduled from here.
            if (txStatus.hasScreens()) {
                TransactionHelper.storeTransactionInfo(txStatus.getTransaction());
                mEventBusWrapper.postEvent(
                        new CompleteTransactionEvent(txStatus.getTransactionId(),
                                txStatus.getTransactionStatus(),
                                txStatus.getResultString())
                );
            } else {
                if (txStatus.getTransactionStatus() == TransactionStatus.UNKNOWN) {
                    showTransactionNotProcessedMessage();
                } else if (txStatus.getTransactionStatus() == TransactionStatus.PENDING) {
                    // Example: the first PENDING reply arrives at t=0, which is recorded, and a
                    // retry is scheduled. At t=20 000 the elapsed 20 000 ms is not above 30 000,
                    // so it retries again. At t=31 000 the elapsed time is above the limit, so
                    // cancelTransaction runs instead.
                    if (mPendingSinceMs == null) {
                        mPendingSinceMs = System.currentTimeMillis();
                        retry();
                    } else if (System.currentTimeMillis() - mPendingSinceMs > MAX_WAIT_IN_PENDING) {
                        cancelTransaction();
                    } else {
                        retry();
                    }
                } else {
                    // Any other status without screens is polled again.
                    retry();
                }
            }
        }

        @Override
        public void onError(rpcEvent event) {
            // Failed requests retry as well; showErrorMessage handles what the user sees.
            retry();
        }

        /**
         * While the time since the first retry is within the maximum waiting time, schedules the
         * next status request after the polling interval. Example: with a 5 000 ms interval and a
         * 60 000 ms limit, a retry at 58 000 ms elapsed schedules one more request. A retry at 61
         * 000 ms reports the unsuccessful result and finishes the activity. Does nothing once the
         * activity is gone or finishing.
         */
        public void retry() {
            if ((getActivity() == null) || getActivity().isFinishing()) {
                return;
            }

            // Store the time of the first retry attempt
            if (mFirstRetryTime == null) {
                mFirstRetryTime = System.currentTimeMillis();
            }

            if (System.currentTimeMillis() - mFirstRetryTime <= mMaxWaitingTime) {
                mUiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sendGetTransactionStatusRequestEvent();
                    }

                }, mPollingInterval);

            } else {
                postUnsuccessfulTransactionStatusEvent();
            }
        }

        @Override
        public void showErrorMessage(rpcEvent event) {
            Objects.toString(event);

            // I/O errors show one persistent snackbar over the root view, tinted with the theme's
            // alert colour, in place of the default handling. Other errors go to the superclass.
            if (event.isIOError()) {
                if(mConnectionLostSnackbar == null && getActivity() != null && getActivity().isFinishing() == false) {
                    mConnectionLostSnackbar = Snackbar.make(mRootView, R.string.sumup_error_io, Snackbar.LENGTH_INDEFINITE);
                    View vw = mConnectionLostSnackbar.getView();
                    vw.setBackgroundColor(ThemeUtils.getColorFromThemeAttribute(com.fenvevo.designlib.circuitui.R.attr.sumupColorAlert, getContext()));

                    mConnectionLostSnackbar.show();
                }
            } else {
                super.showErrorMessage(event);
            }
        }
    }

    /**
     * Builds the fragment and its arguments. Any int equal to INDEX_NOT_FOUND is left out. For
     * example, a screen with no second message reads 0 in onCreate, and setTextViewValue then
     * hides that view.
     */
    private static TxFailedFragment createFragment(Screen screenData, String lErrorMessage, int pErrorCode, int pScreenTitleRes,
                                                   int pFirstErrorMessageRes, int pSecondErrorMessageRes, ScreenType type) {
        Bundle args = new Bundle();
        args.putSerializable(SCREEN_DATA_ARG, screenData);
        args.putString(ERROR_MESSAGE_ARG, lErrorMessage);

        if (pErrorCode != INDEX_NOT_FOUND) {
            args.putInt(ERROR_CODE_ARG, pErrorCode);
        }

        if (pScreenTitleRes != INDEX_NOT_FOUND) {
            args.putInt(SCREEN_TITLE_RES_ARG, pScreenTitleRes);
        }

        if (pFirstErrorMessageRes != INDEX_NOT_FOUND) {
            args.putInt(FIRST_ERROR_MESSAGE_RES_ARG, pFirstErrorMessageRes);
        }

        if (pSecondErrorMessageRes != INDEX_NOT_FOUND) {
            args.putInt(SECOND_ERROR_MESSAGE_RES_ARG, pSecondErrorMessageRes);
        }

        args.putSerializable(SCREEN_TYPE_ARG, type);

        TxFailedFragment f = new TxFailedFragment();
        f.setArguments(args);
        return f;
    }

    /**
     * The only factory that yields UPDATE, which turns the buttons into update and cancel.
     */
    public static TxFailedFragment newInstanceForAppUpdate() {
        return createFragment(null,
                null,
                INDEX_NOT_FOUND,
                R.string.sumup_app_update_required_title,
                R.string.sumup_solo_app_update_message,
                INDEX_NOT_FOUND,
                ScreenType.UPDATE);
    }

    /**
     * STATIC_POLL starts polling the transaction status as soon as the view is created.
     */
    public static TxFailedFragment newInstanceForConnectionLost() {
        return createFragment(null,
                null,
                INDEX_NOT_FOUND,
                R.string.sumup_connection_lost,
                R.string.sumup_transaction_connection_lost,
                INDEX_NOT_FOUND,
                ScreenType.STATIC_POLL);
    }

    private static TxFailedFragment newInstanceForGenericCancel() {
        return createFragment(null,
                null,
                INDEX_NOT_FOUND,
                R.string.sumup_transaction_cancelled_generic,
                R.string.sumup_transaction_cancelled_card_not_charged,
                INDEX_NOT_FOUND,
                ScreenType.STATIC_GENERIC_CANCEL);
    }

    private static TxFailedFragment newInstanceForReaderNotDetected() {
        return createFragment(null,
                null,
                INDEX_NOT_FOUND,
                R.string.sumup_transaction_failed_generic,
                R.string.sumup_usb_unplugged_during_tx,
                INDEX_NOT_FOUND,
                ScreenType.STATIC_READER_ERROR);
    }

    private static TxFailedFragment newInstanceForReaderError() {
        return createFragment(null,
                null,
                INDEX_NOT_FOUND,
                R.string.sumup_transaction_cancelled_generic,
                R.string.sumup_transaction_cancelled_reader_error,
                R.string.sumup_transaction_cancelled_reader_error_detail,
                ScreenType.STATIC_READER_ERROR);
    }

    /**
     * A spinner with no visible button. This fragment sends no request of its own for this type.
     */
    private static TxFailedFragment newInstanceForWaitForServerCancel() {
        return createFragment(null,
                null,
                INDEX_NOT_FOUND,
                R.string.sumup_please_wait,
                R.string.sumup_transaction_message_checking_status,
                INDEX_NOT_FOUND,
                ScreenType.STATIC_WAIT_FOR_SERVER_CANCEL);
    }

    /**
     * Also a polling screen, with a second line saying that the status is being checked.
     */
    private static TxFailedFragment newInstanceForUnexpectedResponse() {
        return createFragment(null,
                null,
                INDEX_NOT_FOUND,
                R.string.sumup_error,
                R.string.sumup_transaction_unexpected_response,
                R.string.sumup_transaction_message_checking_status,
                ScreenType.STATIC_POLL);
    }

    public static TxFailedFragment newInstance(String lMessage, TransactionStatus lTxStatus) {
        // The default error code 0 is stored, because only -1 is omitted. When the button is
        // pressed, 0 falls into the default affiliate result.
        return newInstance(lMessage, lTxStatus, 0);
    }

    /**
     * Chooses the screen from the status, checking the branches in this order. The two cancel
     * branches apply only when lMessage is empty. With a message, for example CANCELLED_IN_APP
     * plus "Declined", the status falls through to the last branch: STATIC_OTHER, which shows that
     * message and error code under a generic payment-failure title.
     */
    public static TxFailedFragment newInstance(String lMessage, TransactionStatus lTxStatus, int lErrorCode) {
        Objects.toString(lTxStatus);

        if (TransactionStatus.CANCELLED_IN_APP_LOCAL == lTxStatus && TextUtils.isEmpty(lMessage)) {
            return newInstanceForGenericCancel();
        } else if ((TransactionStatus.CUSTOMER_ENTRY_CANCELLED == lTxStatus || TransactionStatus.CANCELLED_IN_APP == lTxStatus) && TextUtils.isEmpty(lMessage)) {
            return newInstanceForWaitForServerCancel();
        } else if (TransactionStatus.SERVER_CONNECTION_LOST == lTxStatus) {
            return newInstanceForConnectionLost();
        } else if (TransactionStatus.READER_ERROR == lTxStatus) {
            return newInstanceForReaderError();
        } else if (TransactionStatus.READER_NOT_DETECTED == lTxStatus) {
            return newInstanceForReaderNotDetected();
        } else if (TransactionStatus.UNEXPECTED_RESPONSE == lTxStatus) {
            return newInstanceForUnexpectedResponse();
        } else {
            return createFragment(null,
                    lMessage,
                    lErrorCode,
                    R.string.sumup_l10n_payment_failure,
                    INDEX_NOT_FOUND,
                    INDEX_NOT_FOUND,
                    ScreenType.STATIC_OTHER);
        }
    }

    /**
     * Server-driven screen. All local text values are omitted, and onActivityCreated takes the
     * title, the messages and the button label from lScreenData.
     */
    public static TxFailedFragment newInstance(Screen lScreenData) {
        return createFragment(lScreenData,
                null,
                INDEX_NOT_FOUND,
                INDEX_NOT_FOUND,
                INDEX_NOT_FOUND,
                INDEX_NOT_FOUND,
                ScreenType.DYNAMIC);
    }

    public TxFailedFragment() {
    }

    @Override
    public void onAttach(Context context)
    {
        // Injection runs before super.onAttach, so the injected fields are set before the
        // superclass attach logic runs.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Saved fields are restored first and then overwritten from the arguments whenever
        // arguments exist, so argument values win for these fields.
        StateSaver.restoreInstanceState(this, savedInstanceState);

        Bundle args = getArguments();
        if (args != null) {
            mScreenData = (Screen)args.getSerializable(SCREEN_DATA_ARG);
            mErrorMessage = args.getString(ERROR_MESSAGE_ARG);
            // getInt returns 0 for any key that createFragment left out.
            mErrorCode = args.getInt(ERROR_CODE_ARG);
            mScreenTitleRes = args.getInt(SCREEN_TITLE_RES_ARG);
            mSecondErrorMessageRes = args.getInt(SECOND_ERROR_MESSAGE_RES_ARG);
            mFirstErrorMessageRes = args.getInt(FIRST_ERROR_MESSAGE_RES_ARG);
            mType = (ScreenType)args.getSerializable(SCREEN_TYPE_ARG);
        }

        // The transaction code is passed to the receipt presenter. It also gates the print item,
        // which updatePrintingUi shows only when the code is non-empty.
        Transaction transaction = OrderModel.Instance().getTransaction();
        if (transaction != null) {
            mTransactionCode = transaction.getTxCode();
        }

        mReceiptPresenter.setupReceiptPresenter(mReceiptUI, null, null, mTransactionCode, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Local resources are used unless the fragment was built from server screen data. This
        // runs after onCreateView, so the text set here has the final say over message visibility,
        // overriding the end-state defaults.
        if (mScreenData == null) {
            populateUiFromLocalResources();
        } else {
            populateUiFromScreenData();
        }

        mEventBusWrapper.postEvent(new CreateOrderMetadataEvent());

        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        ((AppCompatActivity)getActivity()).getSupportActionBar().setDisplayShowHomeEnabled(false);

        // mIsPrintingEnabled may already have been set through the setPrintingUI callback.
        if (mIsPrintingEnabled) {
            ((AppCompatActivity)requireActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sumup_fragment_tx_failed, container, false);

        mRootView = v;
        mImageView = (ImageView)v.findViewById(R.id.fail_image);
        mDivider = v.findViewById(R.id.divider);
        mFirstMessage = (TextView)v.findViewById(R.id.first_message);
        mSecondMessage = (TextView)v.findViewById(R.id.second_message);
        mWaitForServerView = v.findViewById(R.id.progress_wait_for_server);
        mButtonPrimary = (Button) v.findViewById(R.id.btn_primary);
        // Default dismiss action. When affiliate API info is present, the error code is mapped to
        // a result code and reported. Code 1000 also starts a login flow for an invalid or expired
        // token. In every case the transaction is then reset and the activity finished. UPDATE
        // screens replace this listener in setOnClickListenersForAppUpdate.
        mButtonPrimary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAffiliateModel.APIInformation().isApiInformationPopulated()) {
                    switch (mErrorCode) {
                        case TxGwErrorCode.ERROR_INVALID_AFFILIATE_KEY:
                            mEventBusWrapper.postEvent(new AffiliateResponseEvent(ResultCode.ERROR_INVALID_AFFILIATE_KEY, "Invalid affiliate key.", false));
                            break;
                        case TxGwErrorCode.ERROR_DUPLICATE_FOREIGN_TX_ID:
                            mEventBusWrapper.postEvent(new AffiliateResponseEvent(ResultCode.ERROR_DUPLICATE_FOREIGN_TX_ID, "Duplicate foreign transaction ID.", false));
                            break;
                        case TxGwErrorCode.ERROR_INVALID_CURRENCY_PRECISION:
                            mEventBusWrapper.postEvent(new AffiliateResponseEvent(ResultCode.ERROR_INVALID_AMOUNT_DECIMALS, "Invalid amount (decimals)", false));
                            break;
                        default:
                            mEventBusWrapper.postEvent(new AffiliateResponseEvent(ResultCode.ERROR_TRANSACTION_FAILED, "Transaction failed.", false));
                    }
                }
                if (1000 == mErrorCode) {
                    if (mIdentityAuthLoginToggle.isEnabled()) {
                        mLoginIntentProvider.startForInvalidAuthToken();
                    } else {
                        mLoginIntentProvider.startForExpiredAccessToken(true);
                    }
                    cleanOrderTransactionDataAndFinish(true);
                }
                resetTransactionAndFinish();
            }
        });
        mButtonSecondary = (Button) v.findViewById(R.id.btn_secondary);

        mTransactionStatus = (TextView)v.findViewById(R.id.transaction_status);

        // Depends on mType from onCreate and on the views looked up above, so it must stay after
        // them.
        setupTypeRelatedComponents();

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        mReceiptPresenter.onViewStarted();
    }

    @Override
    public void onStop() {
        mReceiptPresenter.onViewStopped();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        StateSaver.saveInstanceState(this, outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any delayed status request, so polling cannot run after the fragment is destroyed.
        mUiHandler.removeCallbacksAndMessages(null);

        // Printing is set up only outside SDK mode, matching onCreateOptionsMenu.
        if ( ! mConfigProvider.isSdk() ) {
            mReceiptPresenter.abortPrinting(requireContext());
        }
    }

    /* Override from CardReaderPaymentFragment */
    @Override
    public String getTitle() {
        // Empty because the heading is shown in the layout; setTransactionStatus also clears the
        // activity title.
        return "";
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // In SDK mode no menu is inflated, which leaves mPrintMenuItem null; the printing
        // callbacks check for that.
        if (mConfigProvider.isSdk()) {
            return;
        }

        inflater.inflate(R.menu.menu_tx_failed, menu);
        mPrintMenuItem = menu.findItem(R.id.print);
        mPrintMenuItem.setIcon(
                DrawableUtils.getColoredVectorDrawable(
                        requireContext(),
                        com.fenvevo.designlib.circuitui.R.drawable.sumup_ic_printer_24,
                        com.fenvevo.designlib.circuitui.R.attr.circuitUi_tokens_background_Strong)
        );

        mReceiptPresenter.setupPrinting();
        if (mReceiptPresenter.isReceiptPrintingEnabled()) {
            mReceiptPresenter.cacheReceiptForTxFailed(requireActivity());
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == R.id.print) {
            handlePrintReceipt();
        }
        return super.onOptionsItemSelected(item);
    }

    private void handlePrintReceipt() {
        // Without Bluetooth permissions the request is made instead, and printing resumes in
        // onActivityResult once the permissions are granted.
        if (mPermissionUtils.hasBluetoothPermissions(requireContext())) {
            mReceiptPresenter.printReceipt(requireActivity());
        } else {
            mPermissionUtils.requestBluetoothPermissions(this, REQUEST_CODE_BLUETOOTH_PERMISSIONS, REQUEST_CODE_BLUETOOTH_PERMISSIONS);
        }
    }

    @Override
    public boolean handleOnBackPressed() {
        // Back is always consumed. Only when the order allows back during retry does it report an
        // unsuccessful result and finish; otherwise nothing happens.
        if( OrderModel.Instance().isBackButtonEnabledDuringRetry() == true ) {
            postUnsuccessfulTransactionStatusEvent();
        }

        return true;
    }

    private void populateUiFromLocalResources() {
        // Every non-dynamic factory supplies a title resource, so mScreenTitleRes is non-zero on
        // this path.
        setTransactionStatus(getString(mScreenTitleRes));
        // The first line prefers the passed error message over its resource; the second line has
        // only a resource.
        setTextViewValue(mFirstMessage, mErrorMessage, mFirstErrorMessageRes);
        setTextViewValue(mSecondMessage, null, mSecondErrorMessageRes);
    }

    private void populateUiFromScreenData() {
        setTransactionStatus(mScreenData.getTitle());
        setUpImageView(mScreenData, mImageLoader, mImageView, "failed");

        // Optional server texts. A missing key leaves the layout text unchanged, and the second
        // message is made visible only when it is present.
        String message1 = mScreenData.getSuppInfo("message_text_1", String.class);
        if (message1 != null) {
            mFirstMessage.setText(message1);
        }
        String message2 = mScreenData.getSuppInfo("message_text_2", String.class);
        if (message2 != null) {
            mSecondMessage.setText(message2);
            mSecondMessage.setVisibility(View.VISIBLE);
        }

        ButtonData buttonData = mScreenData.getButton("dismiss_button");
        if (buttonData != null) {
            mButtonPrimary.setText(buttonData.getName());
        }
    }

    private void setTransactionStatus(String pMessage) {
        mTransactionStatus.setText(pMessage);
        // Clears the activity title so that only the in-layout status text shows the heading.
        getActivity().setTitle("");
    }

    private void setupTypeRelatedComponents() {
        // Polling and waiting types show the spinner with no button, and only STATIC_POLL starts a
        // request. UPDATE sets up its own buttons. Every other type shows the end state with the
        // image and the dismiss button.
        switch (mType) {
            case STATIC_POLL:
                updateUiForLoading();
                sendGetTransactionStatusRequestEvent();
                break;
            case STATIC_WAIT_FOR_SERVER_CANCEL:
                updateUiForLoading();
                mFirstMessage.setVisibility(View.GONE);
                mSecondMessage.setVisibility(View.GONE);
                break;
            case UPDATE:
                updateUiForAppUpdate();
                break;
            default:
                updateUiForEndState();
        }
    }

    private void setTextViewValue(TextView pTextView, @Nullable String pMessage, int pMessageRes ) {
        // Hidden only when there is neither a non-empty message nor a resource id. Here 0 means no
        // resource, because createFragment omits unset ids.
        if(TextUtils.isEmpty(pMessage) && pMessageRes == 0) {
            pTextView.setVisibility(View.GONE);
        } else {
            pTextView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(pMessage)) {
                pTextView.setText(pMessageRes);
            } else {
                pTextView.setText(pMessage);
            }
        }
    }

    public void sendGetTransactionStatusRequestEvent() {
        if (mConfigProvider.isSdk()) {
            // SDK builds use the card-reader variant of the status request. Each request gets a
            // new handler, while the timing state stays on the fragment.
            mEventBusWrapper.postEvent(new SendGetTransactionStatusRequestForCardReader(null, new GetTransactionStatusResponseHandler()));
        } else {
            mEventBusWrapper.postEvent(new SendGetTransactionStatusRequest(null, new GetTransactionStatusResponseHandler()));
        }
    }

    private void updateUiForLoading() {
        mImageView.setVisibility(View.GONE);
        mWaitForServerView.setVisibility(View.VISIBLE);

        // INVISIBLE rather than GONE keeps the button's space in the layout while loading.
        mButtonPrimary.setVisibility(View.INVISIBLE);
        if (mDivider != null) {
            mDivider.setVisibility(View.INVISIBLE);
        }
    }

    private void updateUiForEndState() {
        mImageView.setVisibility(View.VISIBLE);
        mWaitForServerView.setVisibility(View.GONE);

        if (mDivider != null) {
            mDivider.setVisibility(View.VISIBLE);
        }

        mButtonPrimary.setVisibility(View.VISIBLE);
        mFirstMessage.setVisibility(View.VISIBLE);
        mSecondMessage.setVisibility(View.VISIBLE);

        mButtonPrimary.setText(R.string.sumup_btn_dismiss);

        // The end-state background. showTransactionNotProcessedMessage also calls this method to
        // turn a polling screen into a final one.
        mRootView.setBackgroundColor(ThemeUtils.getColorFromThemeAttribute(R.attr.sumUpColorTxCancelledBackground, getContext()));
    }

    private void resetTransactionAndFinish() {
        OrderModel.Instance().resetTransactionDetails();
        getActivity().finish();
    }

    private AffiliateResponseEvent getAffiliateResponseEventForUnsuccessfulTransaction() {
        // Depending on the order setting, an exhausted wait is reported as an unknown status
        // rather than as a failure.
        if (OrderModel.Instance().getIsUnknownTransactionStatusEnabled()) {
            return new AffiliateResponseEvent(ResultCode.ERROR_UNKNOWN_TRANSACTION_STATUS, "The status of transaction is unknown", false);
        }

        return new AffiliateResponseEvent(ResultCode.ERROR_TRANSACTION_FAILED, "Transaction failed.", false);
    }

    private void postUnsuccessfulTransactionStatusEvent() {
        // The result is reported only when affiliate API info is present; the activity is finished
        // either way.
        if (mAffiliateModel.APIInformation().isApiInformationPopulated()) {
            mEventBusWrapper.postEvent(getAffiliateResponseEventForUnsuccessfulTransaction());
        }
        resetTransactionAndFinish();
    }

    private void updateUiForAppUpdate() {
        mButtonSecondary.setVisibility(View.VISIBLE);
        int backgroundColor = ThemeUtils.getColorFromThemeAttribute(R.attr.sumUpColorTxCancelledBackground, getContext());
        mRootView.setBackgroundColor(backgroundColor);
        Drawable buttonBackground = ViewUtils.getDrawable(getContext(), com.fenvevo.designlib.circuitui.R.drawable.sumup_btn_primary_on_yellow_background);
        mButtonPrimary.setBackground(buttonBackground);
        mButtonPrimary.setText(R.string.sumup_btn_update);
        Drawable buttonSecondaryBackground = ViewUtils.getDrawable(getContext(), com.fenvevo.designlib.circuitui.R.drawable.sumup_btn_secondary_on_yellow_background);
        mButtonSecondary.setBackground(buttonSecondaryBackground);
        mButtonSecondary.setTextColor(getResources().getColor(com.fenvevo.designlib.circuitui.R.color.sumup_text_enabled));
        mButtonSecondary.setText(R.string.sumup_btn_cancel);


        // Replaces the dismiss listener set in onCreateView. The primary button posts an
        // app-update request, and the secondary resets and finishes.
        setOnClickListenersForAppUpdate();
    }

    private void setOnClickListenersForAppUpdate() {
        mButtonPrimary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEventBusWrapper.postEvent( new SendAppUpdateEvent());
            }
        });

        mButtonSecondary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetTransactionAndFinish();
            }
        });
    }

    private void cancelTransaction() {
        // Called once a PENDING status has exceeded 30 s; the reply goes to CancelResponseHandler.
        mEventBusWrapper.postEvent(new SendCancelPaymentEvent(EmvCancelReason.UNKNOWN, new CancelResponseHandler()));
    }

    public void showTransactionNotProcessedMessage() {
        // Turns the current screen into a final cancelled state. It is used for an UNKNOWN status
        // and for failed cancels; updateUiForEndState supplies the dismiss button and the
        // background.
        setTransactionStatus(getString(R.string.sumup_transaction_cancelled_generic));
        mImageView.setImageDrawable(AppCompatResources.getDrawable(requireContext(), R.drawable.sumup_vector_tx_failed));
        mFirstMessage.setText(R.string.sumup_transaction_not_processed_desc);
        mSecondMessage.setText(R.string.sumup_transaction_not_processed_details);
        updateUiForEndState();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Printing is retried only when the result belongs to the Bluetooth request and the
        // permissions are now present.
        if (requestCode == REQUEST_CODE_BLUETOOTH_PERMISSIONS && mPermissionUtils.hasBluetoothPermissions(requireContext())) {
            handlePrintReceipt();
        }
    }

    private void updatePrintingUi() {
        // The print item is shown or hidden only when the menu exists and there is a transaction
        // code; otherwise it keeps its inflated state.
        if (mPrintMenuItem != null && !mTransactionCode.isEmpty()) {
            mPrintMenuItem.setVisible(mIsPrintingEnabled);
        }
    }

    private void handleLoading(boolean show) {
        if (mPrintMenuItem == null) {
            return;
        } if (show) {
            mPrintMenuItem.setVisible(true);
            mPrintMenuItem.setActionView(R.layout.sumup_view_indeterminate_small_circular_action_bar_progress);
        } else {
            mPrintMenuItem.setVisible(mIsPrintingEnabled);
            mPrintMenuItem.setActionView(null);
        }
    }
}
