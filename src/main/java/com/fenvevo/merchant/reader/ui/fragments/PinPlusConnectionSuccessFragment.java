/*
 * Status screen shown after a successful connection: it shows a connected icon on a
 * confirm-coloured circle, a connected message and a single done button. Pressing done tells the
 * hosting CardReaderSetupActivity that setup succeeded. The close button is turned off, so done is
 * the screen's own way forward.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity;
import com.fenvevo.merchant.reader.util.DrawableUtils;

public class PinPlusConnectionSuccessFragment extends PinPlusSetupStatusFragment {

    @Override
    public Drawable getStatusImageIcon() {
        return AppCompatResources.getDrawable(requireContext(), R.drawable.sumup_vector_connected);
    }

    @Override
    public Drawable getStatusImageBackground() {
        return DrawableUtils.getColoredDrawable(
                getContext(), R.drawable.generic_circle, com.fenvevo.designlib.circuitui.R.attr.sumupColorConfirm);
    }

    @Override
    public String getStatusText() {
        return getString(R.string.sumup_pp_setup_connected);
    }

    @Override
    public void initButtonsText() {
        // Only the primary label is set, so this screen supplies no secondary button text.
        setPrimaryButtonText(R.string.sumup_btn_done);
    }

    @Override
    public void handlePrimaryButtonClick() {
        ((CardReaderSetupActivity) getActivity()).onSetupSuccessful();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before the fragment's view is created, so this flag is already in place
        // when any view code reads it.
        setShowCloseButton(false);
    }
}
