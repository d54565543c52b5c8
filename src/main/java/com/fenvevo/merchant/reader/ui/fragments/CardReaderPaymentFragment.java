/*
 * Shared base for the card reader payment screens. It receives an injected event bus, affiliate
 * model and config, keeps at most one tracked dialog, and supplies hooks that subclasses may
 * override. On resume it pushes the subclass's title to the host activity, and on stop it
 * dismisses the tracked dialog. cleanOrderTransactionDataAndFinish clears order state, posts a
 * shopping bag clear event and may finish the activity. setUpImageView loads a server-configured
 * image into a view.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvevo.android.logging.Log;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.bluetooth.LogMessageBuilder;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.events.ClearShoppingBagEvent;
import com.fenvevo.merchant.reader.events.ClearShoppingBagReason;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.serverdriven.model.Screen;
import com.fenvevo.merchant.reader.ui.interfaces.CheckoutScreenTitleChangeListener;
import com.fenvevo.merchant.reader.util.BitmapUtils;
import com.fenvevo.merchant.reader.util.KeyboardUtils;

import java.util.Map;

import javax.inject.Inject;

/**
 * Base class for shared functionality for payment fragments used in card reader flow.
 */
public abstract class CardReaderPaymentFragment extends SumUpReaderModuleBaseFragment {

    @Inject
    public EventBusWrapper mEventBusWrapper;
    @Inject
    public AffiliateModel mAffiliateModel;
    @Inject
    public ConfigProvider mConfigProvider;

    /**
     * The dialog most recently passed to showDialog; it is replaced on each call and dismissed in
     * onStop.
     */
    private Dialog mDialog;

    /**
     * Clears the order pad and the shopping bag, then finishes the current activity
     * unless API information is populated.
     */
    public void cleanOrderTransactionDataAndFinish(final boolean isLogout) {
        Log.dAndCrashTracker("CardReaderPaymentFragment.cleanOrderTransactionDataAndFinish()");
        // Order state is cleared and the clear event is posted before the finish check, so both
        // happen even when the activity stays open.
        OrderModel.Instance().clearOrderPad();
        KeyboardUtils.hideKeyboard(getActivity());
        // isLogout true gives reason Logout, and false gives PaymentSuccessful.
        ClearShoppingBagReason reason = isLogout ? ClearShoppingBagReason.Logout : ClearShoppingBagReason.PaymentSuccessful;
        mEventBusWrapper.postEvent(new ClearShoppingBagEvent(reason));

        if (!mAffiliateModel.APIInformation().isApiInformationPopulated()) {
            Log.dAndCrashTracker(LogMessageBuilder.create("CardReaderPaymentFragment -- finishing activity: ").append(getActivity()).toString());
            getActivity().finish();
        }
    }

    @Override
    public void onAttach(final Context activity) {
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onAttach(activity);
    }

    /**
     * The returned title is sent to the host in onResume; null leaves the host's title unchanged.
     */
    public abstract String getTitle();

    /**
     * The default back press hook returns false; subclasses override it to report their own
     * handling.
     */
    public boolean handleOnBackPressed() {
        return false;
    }

    public void handleActivityOnResume() {}

    public void handleActivityOnPause() {}

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        String title = getTitle();
        // When a title is given, the host activity must implement
        // CheckoutScreenTitleChangeListener, because it is cast without a check.
        if (title != null) {
            ((CheckoutScreenTitleChangeListener) getActivity()).onScreenTitleChange(title);
        }
    }

    @Override
    public void onStop() {
        // Dismisses the tracked dialog before stopping so it is not left showing over a stopped
        // fragment.
        dismissDialog();
        super.onStop();
    }

    public void setUpImageView(final Screen currentScreen, final ImageLoader imageLoader, final ImageView imageView,
            final String imageName) {

        String imageUrl = null;

        // Reads the images map from supplementary info, takes the entry for imageName, and
        // resolves a URL for the current screen configuration; if any of these is missing, the
        // view is left untouched.
        Map<String, Object> data = currentScreen.getSuppInfo("images", Map.class);
        if (data == null) {
            return;
        }

        Map<String, String> buttonImages = (Map) data.get(imageName);
        if (buttonImages != null) {
            imageUrl = BitmapUtils.getImageUrlForScreenConfiguration(getActivity(), buttonImages);
        }

        // Only URLs starting with http are loaded, and nothing is loaded when the app is the
        // register app; for example, an entry that resolves to a path without that prefix is
        // skipped.
        if ((imageUrl != null) && imageUrl.startsWith("http")) {
            if (!mConfigProvider.isRegisterApp()) {
                imageLoader.displayImage(imageUrl, imageView);
            }
        }
    }

    public void showConfirmCancelPayment(final DialogInterface.OnClickListener positiveButtonClickListener,
            final DialogInterface.OnClickListener negativeButtonClickListener) {
        final String title = getString(R.string.sumup_cancel_pending_payment_title);
        final String message = getString(R.string.sumup_cancel_pending_payment_message);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.sumup_btn_yes, positiveButtonClickListener)
                .setNegativeButton(R.string.sumup_btn_no, negativeButtonClickListener);

        // Goes through showDialog, so any dialog already showing is dismissed first and this one
        // is tracked for onStop.
        showDialog(builder.create());
    }

    public void showDialog(final Dialog dialog) {
        // Dismisses the previous dialog so that only one dialog is tracked and visible at a time.
        dismissDialog();
        mDialog = dialog;
        mDialog.show();
    }

    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
