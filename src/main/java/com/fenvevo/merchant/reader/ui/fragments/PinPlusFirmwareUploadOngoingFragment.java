/*
 * Shows the progress of a firmware upload to the card reader. It builds a status view with a
 * circular progress indicator, then turns each load-update event from the event bus into a
 * percentage and a remaining-time line. Dagger fills the preferences manager and the event bus in
 * onAttach. That lets onCreate register with the bus and read the saved reader type; the
 * subscription is dropped in onDestroy. The screen is kept on between onResume and onPause. For
 * the PIN_PLUS_CLESS reader type, neither the close button nor the cancel button text is set.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.fenvevo.base.common.eventbus.EventBusWrapper;
import com.fenvevo.base.common.util.ThemeUtils;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.events.FirmwareFileLoadUpdateEvent;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.Reader;
import com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity;
import com.fenvevo.merchant.reader.ui.views.CircleProgress;
import com.fenvevo.merchant.reader.util.DrawableUtils;

import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PinPlusFirmwareUploadOngoingFragment extends PinPlusSetupFragment {
    /**
     * Set in createInstructionView; onProgressUpdate writes to the text view and the progress
     * view, so it relies on that view having been built first.
     */
    private TextView mStatusTextView;
    private ImageView mStatusImageView;
    private CircleProgress mCircleProgressView;

    @Inject
    public ReaderPreferencesManager mReaderPreferencesManager;

    @Inject
    public EventBusWrapper mEventBusWrapper;

    @Override
    public View createInstructionView(ViewGroup container) {
        // Inflated without attaching to the container; the view is returned to the setup base
        // class, which places it.
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.sumup_instruction_firmware_update_progress, container, false);
        mStatusTextView = rootView.findViewById(R.id.tv_status);
        mStatusImageView = rootView.findViewById(R.id.iv_status);
        // Starting text has no time line; onProgressUpdate later rebuilds it as this same string
        // plus the time text.
        mStatusTextView.setText(getString(R.string.sumup_pp_setup_text_firmware_update_ongoing));
        mCircleProgressView = rootView.findViewById(R.id.circle_progress);
        // The finished arc takes the theme's primary colour, while the unfinished arc uses a fixed
        // design-library colour.
        mCircleProgressView.setFinishedColor(ThemeUtils.getColorFromThemeAttribute(androidx.appcompat.R.attr.colorPrimary, getContext()));
        mCircleProgressView.setUnfinishedColor(ContextCompat.getColor(requireContext(), com.fenvevo.designlib.circuitui.R.color.sumup_b_90));

        mStatusImageView.setImageDrawable(DrawableUtils.getColoredDrawable(getContext(), R.drawable.generic_circle, androidx.appcompat.R.attr.colorPrimary));
        return rootView;
    }

    /**
     * Asks the host to confirm cancelling the update; the cast requires the fragment to be hosted
     * by CardReaderSetupActivity.
     */
    @Override
    public void handleSecondaryButtonClick() {
        ((CardReaderSetupActivity) getActivity()).showConfirmCancelFWUpdateDialog();
    }

    @Override
    public void initButtonsText() {
        // Cancel is offered only when the saved reader type is not PIN_PLUS_CLESS; otherwise no
        // secondary text is set here.
        if (mReaderPreferencesManager.getSavedReaderType() != Reader.Type.PIN_PLUS_CLESS) {
            setSecondaryButtonText(R.string.sumup_btn_cancel);
        }
    }

    @Override
    public void onAttach(Context context) {
        // Injection runs before super.onAttach, so both injected fields are ready when onCreate
        // uses them.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and unregistered in onDestroy, so progress events are received
        // for the whole fragment lifetime, not only while visible.
        mEventBusWrapper.register(this);
        setShowCloseButton(mReaderPreferencesManager.getSavedReaderType() != Reader.Type.PIN_PLUS_CLESS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mEventBusWrapper.unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().getWindow().clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgressUpdate(FirmwareFileLoadUpdateEvent event) {
        Objects.toString(event);

        // Integer division truncates, so 59999 ms becomes 59 seconds.
        long remainingTimeSeconds = event.getEstimatedRemainingTimeMs() / 1000;
        String timeText;
        // At exactly 100 percent the installing text is shown, whatever time estimate came with
        // the event.
        if (event.getProgressPercent() == 100) {
            timeText = getString(R.string.sumup_pp_setup_firmware_update_installing);
        } else if (remainingTimeSeconds > 60) {
            // Whole minutes plus one: 150 s gives 2 + 1 = 3 minutes, and 120 s also gives 3.
            int minutesRemaining = (int) (remainingTimeSeconds / 60) + 1;
            timeText = getString(R.string.sumup_pp_setup_firmware_update_minutes_remaining, minutesRemaining);
        } else {
            // Reached for 60 seconds or less, including a zero estimate.
            timeText = getString(R.string.sumup_pp_setup_firmware_update_one_minute_remaining);
        }

        mCircleProgressView.setProgress(event.getProgressPercent());
        // Ongoing text, a blank line, then the time text chosen above.
        mStatusTextView.setText(getString(R.string.sumup_pp_setup_text_firmware_update_ongoing) + "\n\n" + timeText);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with clearFlags in onPause, so the display stays awake only while this page is
        // resumed.
        getActivity().getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
