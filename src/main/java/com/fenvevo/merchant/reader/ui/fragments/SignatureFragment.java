/*
 * Shows the card-payment signature screen: the cardholder signs in a SignatureView, the screen
 * shows merchant, masked card, installment and legal text built from a SignatureData argument, and
 * confirming posts the signature to the event bus. Setup runs in onCreateView: the arguments are
 * read first, then views are found, listeners wired and fields filled, because each later step
 * reads fields the earlier one sets. Confirming sets mIsSignatureConfirmed and disables input, so
 * back presses and later strokes no longer act. Cancelling, and the outcome of the server
 * response, are both reported as events on the injected EventBusWrapper rather than by direct
 * calls.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.base.common.util.ThemeUtils;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.events.CompleteTransactionEvent;
import com.fenvevo.merchant.reader.events.EmvUserActionEvent;
import com.fenvevo.merchant.reader.helpers.ProgressDialogHelper;
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.helpers.TransactionHelper;
import com.fenvevo.merchant.reader.models.BrandingLogo;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.models.TransactionStatus;
import com.fenvevo.merchant.reader.network.rpcEvents.emv.rpcEventEmvServerResponse;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEventCheckout;
import com.fenvevo.merchant.reader.serverdriven.model.Params;
import com.fenvevo.merchant.reader.serverdriven.model.SignatureData;
import com.fenvevo.merchant.reader.ui.activities.CardReaderPaymentAPIDrivenPageActivity;
import com.fenvevo.merchant.reader.ui.views.SignatureView;
import com.fenvevo.merchant.reader.util.DrawableUtils;

import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

public class SignatureFragment extends CardReaderPaymentFragment implements SignatureView.ChangeListener {

    public static final String EXTRA_SIGNATURE_SCREEN = "signature_screen";
    /**
     * Number of trailing card-number characters kept by getFormattedCardNumber.
     */
    private static final int UNMASKED_DIGITS = 4;

    @Inject
    public ReaderCoreManager mReaderCoreManager;
    @Inject
    public ImageLoader mImageLoader;
    @Inject
    public ReaderConfigurationModel mReaderConfigurationModel;
    @Inject
    public EventBusWrapper mEventBusWrapper;

    private SignatureData mScreenData;
    private JSONObject mSignatureData;
    private Params mParams;
    /**
     * Set once the payment is confirmed; from then on back presses are swallowed without offering
     * to cancel.
     */
    private boolean mIsSignatureConfirmed;

    //UI references
    private WebView mLongLegalText;
    private ScrollView mLongLegalTextLayout;
    private SignatureView mSignatureView;
    private WebView mLegalText;
    private TextView mShortLegalText;
    private TextView mParceladosAmount;
    private TextView mBusinessName;
    private ImageView mCardSchemeLogo;
    private TextView mCardNumber;
    private View mLegalTextLayout;
    private Button mLegalTextButtonCloseTerms;
    private Button mConfirmButton;
    private MenuItem mCancelMenuItem;

    /**
     * When non-null at onResume, this event is turned into a CompleteTransactionEvent and then
     * cleared.
     */
    private rpcEvent mReveivedEvent;

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so the injected fields are already set when the
        // base class's onAttach runs.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onAttach(context);
    }

    /**
     * The SignatureData goes into the arguments Bundle under EXTRA_SIGNATURE_SCREEN; onCreateView
     * reads it back from there, so creating the fragment any other way leaves it without screen
     * data.
     */
    public static SignatureFragment newInstance(SignatureData screenData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_SIGNATURE_SCREEN, screenData);

        SignatureFragment signatureFragment = new SignatureFragment();
        signatureFragment.setArguments(bundle);
        return signatureFragment;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        setFragmentArguments(getArguments());

        View view = inflater.inflate(R.layout.sumup_fragment_signature_view, container, false);

        findViews(view);
        initViews();
        fillSignatureView(mScreenData);

        setHasOptionsMenu(true);

        setCoBrandingImage();

        return view;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Assumes the host is an AppCompatActivity with a support action bar; both home and up
        // affordances are hidden so the only ways out are cancel and back.
        ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(false);
        actionBar.setDisplayShowHomeEnabled(false);
    }

    /**
     * Always consumes the back press: first it closes the open legal-text layout, then it does
     * nothing once the signature is confirmed, and otherwise it asks whether to cancel the
     * payment.
     */
    @Override
    public boolean handleOnBackPressed() {
        if (mLegalTextLayout.getVisibility() == View.VISIBLE) {
            hideLongLegalText();
            return true;
        }

        if (mIsSignatureConfirmed) {
            return true;
        }
        showCancelPaymentDialog();
        return true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.signature, menu);

        mCancelMenuItem = menu.findItem(R.id.signature_menu_cancel);
        // Tints the cancel icon with the theme's colorPrimary.
        mCancelMenuItem.setIcon(
                DrawableUtils.getColoredDrawable(
                        getContext(),
                        R.drawable.ic_action_remove,
                        androidx.appcompat.R.attr.colorPrimary
                )
        );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.signature_menu_cancel) {
            showCancelPaymentDialog();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the tip label while paused and onResume shows it again; this only happens when the
        // host is CardReaderPaymentAPIDrivenPageActivity.
        showTipLabelIfAdded(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mReveivedEvent != null) {
            // An error is reported as SERVER_CONNECTION_LOST; any non-error event is cast to
            // rpcEventCheckout, so a different non-error type here would throw ClassCastException.
            if (mReveivedEvent.isError()) {
                mEventBusWrapper.postEvent(new CompleteTransactionEvent(
                        mReveivedEvent.getTransactionId(),
                        TransactionStatus.SERVER_CONNECTION_LOST,
                        mReveivedEvent.getResultString())
                );
            } else {
                rpcEventCheckout checkout = (rpcEventCheckout) mReveivedEvent;
                mEventBusWrapper.postEvent(new CompleteTransactionEvent(
                        checkout.getCheckoutTransactionId(),
                        checkout.getTransactionStatus(),
                        checkout.getResultString())
                );
            }
            // Cleared so that the same stored event is posted only once, even across repeated
            // resumes.
            mReveivedEvent = null;
        }

        showTipLabelIfAdded(true);
    }

    /**
     * ChangeListener for {@link SignatureView}
     */
    @Override
    public void onSignatureChanged() {
        // A null JSON from the view means there is no usable signature, which keeps the confirm
        // button disabled; any non-null result enables it.
        mSignatureData = mSignatureView.toJson();
        mConfirmButton.setEnabled(mSignatureData != null);
    }

    private void enableUi(boolean enable) {
        mSignatureView.setEnabled(enable);
        mConfirmButton.setEnabled(enable);

        // Detaching the listener while disabled stops further strokes from calling
        // onSignatureChanged and re-enabling the confirm button.
        mSignatureView.setOnChangeListener(enable ? this : null);
    }

    private void confirmPayment() {
        // The flag is set and input disabled before the request is sent, so a second tap or a back
        // press cannot trigger another confirm or a cancel prompt.
        mIsSignatureConfirmed = true;
        enableUi(false);
        sendCheckoutRequest();
    }

    private String getParceladosString() {
        Double number_installments = (Double)
                OrderModel.Instance().getPassThroughParams().get(Params.PassThroughKey.INSTALLMENTS);
        // Only two or more installments produce text; for example 3.0 gives the string formatted
        // with 3, while a missing value or 1.0 returns null and the TextView shows nothing.
        if (number_installments != null && !(number_installments < 2)) {
            return getString(R.string.sumup_signature_in_parcelados, number_installments.intValue());
        }
        return null;
    }

    private String getFormattedCardNumber() {
        String card_number = mScreenData.getCardNumber();
        int length = card_number.length();
        // Keeps only the last four characters, for example "************1234" becomes "1234"; the
        // card number must be non-null and at least four characters long or substring throws.
        return card_number.substring(length - UNMASKED_DIGITS, length);
    }

    private void initViews() {
        mSignatureView.setOnChangeListener(this);
        mLegalTextButtonCloseTerms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideLongLegalText();
            }
        });
        mConfirmButton.setText(mScreenData.getPayButtonText());
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmPayment();
            }
        });
        // Starts disabled until onSignatureChanged sees a non-null signature.
        mConfirmButton.setEnabled(false);
    }

    private void hideLongLegalText() {
        mLegalTextLayout.setVisibility(View.GONE);
    }

    private void linkifyShortLegalText() {
        mShortLegalText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLongLegalText();
            }
        });
        // Colouring the short text with colorPrimary marks it as tappable; a tap opens the full
        // legal-text layout.
        mShortLegalText.setTextColor(
                ThemeUtils.getColorFromThemeAttribute(androidx.appcompat.R.attr.colorPrimary, requireContext())
        );
    }

    private void sendCheckoutRequest() {
        // The signature JSON captured by the last onSignatureChanged is added to mParams, which is
        // then sent with the SIGNATURE action and a processing dialog.
        mParams.put(Params.Key.SIGNATURE, mSignatureData);
        mEventBusWrapper.postEvent(
                new EmvUserActionEvent(EmvUserActionEvent.UserAction.SIGNATURE)
                        .setParams(mParams)
                        .setProgressDialog(ProgressDialogHelper.getProcessingDialog(getActivity()))
        );
    }

    private void setFragmentArguments(Bundle arguments) {
        mScreenData = (SignatureData) arguments.getSerializable(EXTRA_SIGNATURE_SCREEN);
        // A fresh Params is created each time the view is built, so values put there earlier do
        // not carry over.
        mParams = new Params();
    }

    private void setCoBrandingImage() {
        List<BrandingLogo> brandingLogos = mReaderConfigurationModel.getBrandingLogos();

        String folderSetting = getString(R.string.sumup_setting_image_folder);

        // Uses the first logo that has a URL for the "signature_android" usage and the configured
        // folder; the return stops the loop after one load is started, and an empty list or no
        // matching URL leaves the default background.
        if (!brandingLogos.isEmpty()) {
            for (BrandingLogo logo : brandingLogos) {
                String imageUrl = logo.getImageUrlForUsageAndResolution(
                        "signature_android",
                        folderSetting
                );

                if (imageUrl != null) {
                    ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // Once loaded, the logo bitmap becomes the signature view's
                            // background, so the cardholder signs on top of it.
                            BitmapDrawable logoDrawable = new BitmapDrawable(mSignatureView.getResources(), loadedImage);
                            mSignatureView.setBackground(logoDrawable);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    };

                    mImageLoader.loadImage(imageUrl, imageLoadingListener);
                    return;
                }
            }
        }
    }

    private void showCancelPaymentDialog() {
        // Only a confirming click posts the CANCEL user action; null is passed as the second
        // listener.
        showConfirmCancelPayment(
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        mEventBusWrapper.postEvent(new EmvUserActionEvent(EmvUserActionEvent.UserAction.CANCEL));
                    }
                }, null
        );
    }

    private void showLongLegalText() {
        mLegalTextLayout.setVisibility(View.VISIBLE);
    }

    private void showTipLabelIfAdded(boolean isShow) {
        if (getActivity() instanceof CardReaderPaymentAPIDrivenPageActivity) {
            ((CardReaderPaymentAPIDrivenPageActivity) getActivity()).updateTipLabel(isShow);
        }
    }

    private void findViews(View view) {
        mSignatureView = view.findViewById(R.id.signature_widget_view);
        mParceladosAmount = view.findViewById(R.id.parcelados_amount);
        mBusinessName = view.findViewById(R.id.business_name);
        mShortLegalText = view.findViewById(R.id.short_legal_text);
        mLegalText = view.findViewById(R.id.legal_text);
        mLegalTextLayout = view.findViewById(R.id.layout_legal_text);
        mLegalTextButtonCloseTerms = view.findViewById(R.id.button_legal_text_close_terms);
        mLongLegalText = view.findViewById(R.id.long_legal_text);
        mLongLegalTextLayout = view.findViewById(R.id.layout_long_legal_text);
        mCardNumber = view.findViewById(R.id.cc_number);
        mCardSchemeLogo = view.findViewById(R.id.card_scheme);
        mConfirmButton = view.findViewById(R.id.button_confirm);
    }

    public void fillSignatureView(SignatureData screenData) {
        mBusinessName.setText(mScreenData.getToBusiness());

        // The scheme logo is loaded only when a URL is present; otherwise the image view keeps its
        // layout default.
        if (!TextUtils.isEmpty(screenData.getCardSchemeLogo())) {
            mImageLoader.displayImage(screenData.getCardSchemeLogo(), mCardSchemeLogo);
        }

        mParceladosAmount.setText(getParceladosString());
        mCardNumber.setText(getFormattedCardNumber());

        // The screen type picks the legal-text layout: credit shows plain text, the long variant
        // loads HTML into a scrolling web view that is made visible, and the short variant shows a
        // summary that opens HTML terms on tap; other types set no legal text.
        switch (mScreenData.getType()) {
            case SIGNATURE_CREDIT:
                mShortLegalText.setText(mScreenData.getLegalText());
                break;
            case SIGNATURE_ELV_LONG:
                mLongLegalText.loadData(mScreenData.getLegalText(), "text/html; charset=utf-8", "UTF-8");
                mLongLegalTextLayout.setVisibility(View.VISIBLE);
                break;
            case SIGNATURE_ELV:
                mShortLegalText.setText(mScreenData.getShortLegalText());
                mLegalText.loadData(mScreenData.getLegalText(), "text/html; charset=utf-8", "UTF-8");
                linkifyShortLegalText();
        }
    }

    /**
     * Handles the server's reply to the signature step by posting a CompleteTransactionEvent for
     * the current order's transaction id, with the status given at construction on success and
     * FAILED on error.
     */
    public class TxGwSignatureResponseHandler extends
            RpcEventProgressHelper.ResponseProgressHandler<rpcEventEmvServerResponse> {

        private final TransactionStatus mTxStatus;

        public TxGwSignatureResponseHandler(TransactionStatus status) {
            // Builds the processing dialog from the fragment's current activity, so the handler
            // must be created while the fragment is attached.
            super(ProgressDialogHelper.getProcessingDialog(getActivity()));
            mTxStatus = status;
        }

        private void sendCompletionEvent(TransactionStatus status, String txDetail) {
            mEventBusWrapper.postEvent(new CompleteTransactionEvent(
                    OrderModel.Instance().getTransactionId(),
                    status,
                    txDetail
                    )
            );
        }

        @Override
        public void onError(rpcEvent error) {
            sendCompletionEvent(TransactionStatus.FAILED, null);
        }

        @Override
        public void onSuccess(rpcEventEmvServerResponse response) {
            // Transaction details are stored before the completion event is posted, so listeners
            // of that event can read them.
            TransactionHelper.storeTransactionInfo(response.getTransaction());
            sendCompletionEvent(mTxStatus, response.getResultString());
        }
    }
}
