/*
 * Status screen shown while connecting to the reader: it supplies a please-wait icon on an
 * accent-coloured circle and a connecting message. It does not override the button text or click
 * handlers, so it adds no buttons or button actions of its own.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.util.DrawableUtils;

public class PinPlusConnectFragment extends PinPlusSetupStatusFragment {
    @Override
    public Drawable getStatusImageIcon() {
        return AppCompatResources.getDrawable(getContext(), R.drawable.sumup_setup_please_wait);
    }

    @Override
    public Drawable getStatusImageBackground() {
        return DrawableUtils.getColoredDrawable(
                getContext(),
                R.drawable.generic_circle,
                com.fenvevo.designlib.circuitui.R.attr.circuitUi_tokens_background_Accent_Strong);
    }

    @Override
    public String getStatusText() {
        return getString(R.string.sumup_please_wait_connecting);
    }

}
