/*
 * Fills the base status screen's hooks with a setup-failed icon on an alert-coloured circle, a
 * fixed status message and a single OK button that navigates back. The close button is hidden once
 * onCreate has run.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.appcompat.content.res.AppCompatResources;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.util.DrawableUtils;

public class MobileDeviceNotBTLECapableFragment extends PinPlusSetupStatusFragment {

    @Override
    public Drawable getStatusImageIcon() {
        return AppCompatResources.getDrawable(requireContext(), R.drawable.sumup_vector_setup_failed);
    }

    @Override
    public Drawable getStatusImageBackground() {
        return DrawableUtils.getColoredDrawable(getContext(),
                R.drawable.generic_circle,
                com.fenvevo.designlib.circuitui.R.attr.sumupColorAlert);
    }

    @Override
    public String getStatusText() {
        return getString(R.string.sumup_pp_setup_air_no_btle);
    }

    @Override
    public void initButtonsText() {
        setPrimaryButtonText(R.string.sumup_btn_ok);
    }

    @Override
    public void handlePrimaryButtonClick() {
        // Delegates to the activity's back handling, so the fragment must be attached or
        // getActivity() returns null.
        getActivity().onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the base class's own setup cannot turn the close button
        // back on afterwards.
        setShowCloseButton(false);
    }
}
