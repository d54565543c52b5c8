/*
 * Overrides only the three status hooks of the generic connect screen, so layout and buttons come
 * from the base class. It differs from the no-cable screen only in its message string.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.util.DrawableUtils;

/**
 * Connect screen with a warning icon on a notify-coloured circle.
 */
public class NoSoloUsbDeviceFragment extends PinPlusGenericConnectFragment {

    @Override
    public Drawable getStatusImageIcon() {
        // requireContext throws IllegalStateException when the fragment is not attached.
        return AppCompatResources.getDrawable(requireContext(), R.drawable.sumup_vector_warning);
    }

    @Override
    public Drawable getStatusImageBackground() {
        return DrawableUtils.getColoredDrawable(getContext(),
                R.drawable.generic_circle,
                com.fenvevo.designlib.circuitui.R.attr.sumupColorNotify);
    }

    @Override
    public String getStatusText() {
        return getString(R.string.sumup_no_air_usb_device);
    }
}
