/*
 * Status screen for when no recent geolocation was received. It shows an accent-coloured circle, a
 * please-wait icon and the matching error text. The OK button and the reconnect attempt come from
 * the generic connect parent.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.util.DrawableUtils;

/**
 * Not connected fragment, which is shown when no recent geolocation has been received
 */
public class PinPlusNoLocationFragment extends PinPlusGenericConnectFragment {

    @Override
    public Drawable getStatusImageBackground() {
        // Tinted with the strong accent token rather than the primary colour used on the power-on
        // screen.
        return DrawableUtils.getColoredDrawable(getContext(), R.drawable.generic_circle, com.fenvevo.designlib.circuitui.R.attr.circuitUi_tokens_background_Accent_Strong);
    }

    @Override
    public Drawable getStatusImageIcon() {
        return AppCompatResources.getDrawable(getContext(), R.drawable.sumup_setup_please_wait);
    }

    @Override
    public String getStatusText() {
        return getString(R.string.sumup_err_no_recent_geo_location_received);
    }

}
