/*
 * Status screen asking the user to check that the reader is powered on. It shows a
 * primary-coloured circle, a power-on icon and the check-power text, while OK retries the
 * connection through the generic connect parent.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.util.DrawableUtils;

/**
 * Not connected fragment, which asks the user to check that the reader is powered on
 */
public class PinPlusPowerOnFragment extends PinPlusGenericConnectFragment {

    @Override
    public Drawable getStatusImageBackground() {
        return DrawableUtils.getColoredDrawable(getContext(), R.drawable.generic_circle, androidx.appcompat.R.attr.colorPrimary);
    }

    @Override
    public Drawable getStatusImageIcon() {
        // Uses requireContext, which throws if the fragment is not attached, rather than passing a
        // possibly null context.
        return AppCompatResources.getDrawable(requireContext(), R.drawable.sumup_vector_power_on);
    }

    @Override
    public String getStatusText() {
        return getString(R.string.sumup_pp_setup_check_power);
    }

}
