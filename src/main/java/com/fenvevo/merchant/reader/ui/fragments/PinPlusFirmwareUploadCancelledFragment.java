/*
 * Status screen shown after a cancelled firmware update: it shows a setup-failed icon on an
 * alert-coloured circle and a cancelled message. The close button is hidden in onCreate, and the
 * single next button finishes the hosting activity.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.util.DrawableUtils;

public class PinPlusFirmwareUploadCancelledFragment extends PinPlusSetupStatusFragment {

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
    public String getStatusText () {
        return getString(R.string.sumup_firmware_update_canceled);
    }

    @Override
    public void initButtonsText() {
        setPrimaryButtonText(R.string.sumup_btn_next);
    }

    @Override
    public void handlePrimaryButtonClick() {
        // finish ends the whole activity rather than going back one step, so the setup flow closes
        // here. getActivity must be non-null, which holds while the fragment is attached.
        getActivity().finish();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setShowCloseButton(false);
    }

}
