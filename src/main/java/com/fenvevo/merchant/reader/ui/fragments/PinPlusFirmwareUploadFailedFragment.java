/*
 * Status screen shown after a failed firmware update: it shows a setup-failed icon on an
 * alert-coloured circle and a failure message, with the close button hidden. The primary button
 * asks the hosting CardReaderSetupActivity to retry the update. The secondary button, which
 * finishes the activity, is labelled with the abort text only when the saved reader type is not
 * PIN_PLUS_CLESS.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.Reader;
import com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity;
import com.fenvevo.merchant.reader.util.DrawableUtils;

import javax.inject.Inject;

public class PinPlusFirmwareUploadFailedFragment extends PinPlusSetupStatusFragment {

    @Inject
    public ReaderPreferencesManager mReaderPreferencesManager;

    @Override
    public Drawable getStatusImageIcon() {
        return AppCompatResources.getDrawable(
                requireContext(), R.drawable.sumup_vector_setup_failed);
    }

    @Override
    public Drawable getStatusImageBackground() {
        return DrawableUtils.getColoredDrawable(
                getContext(), R.drawable.generic_circle, com.fenvevo.designlib.circuitui.R.attr.sumupColorAlert);
    }

    @Override
    public String getStatusText() {
        return getString(R.string.sumup_pp_setup_text_firmware_update_failed);
    }

    @Override
    public void onAttach(Context context) {
        // Injects before super.onAttach, so the preferences manager is ready before
        // initButtonsText reads it.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void initButtonsText() {
        setPrimaryButtonText(R.string.sumup_btn_retry);
        // A PIN_PLUS_CLESS reader gets no secondary label. Any other saved type, including null,
        // gets the abort label, because null is not equal to PIN_PLUS_CLESS.
        if (mReaderPreferencesManager.getSavedReaderType() != Reader.Type.PIN_PLUS_CLESS) {
            setSecondaryButtonText(R.string.sumup_pp_btn_fw_abort);
        }
    }

    @Override
    public void handlePrimaryButtonClick() {
        ((CardReaderSetupActivity)getActivity()).retryUpdate();
    }

    @Override
    public void handleSecondaryButtonClick() {
        getActivity().finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowCloseButton(false);
    }

}
