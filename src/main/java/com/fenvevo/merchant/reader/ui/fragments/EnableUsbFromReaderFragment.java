package com.fenvevo.merchant.reader.ui.fragments;

import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.util.DrawableUtils;

/**
 * Shown when a reader on the cable doesn't answer: its USB mode has to be turned on from the
 * reader's own menu. OK retries the connection.
 */
public class EnableUsbFromReaderFragment extends PinPlusGenericConnectFragment {

    @Override
    public Drawable getStatusImageIcon() {
        return AppCompatResources.getDrawable(requireContext(), R.drawable.sumup_vector_warning);
    }

    @Override
    public Drawable getStatusImageBackground() {
        return DrawableUtils.getColoredDrawable(getContext(), R.drawable.generic_circle,
                com.fenvevo.designlib.circuitui.R.attr.sumupColorNotify);
    }

    @Override
    public String getStatusText() {
        return getString(R.string.sumup_turn_on_usb_from_reader);
    }
}
