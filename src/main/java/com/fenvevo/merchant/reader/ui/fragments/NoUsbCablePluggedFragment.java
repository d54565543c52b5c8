package com.fenvevo.merchant.reader.ui.fragments;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.content.res.AppCompatResources;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.util.DrawableUtils;

/**
 * Connect screen with a warning icon on a notify-coloured circle. A close button is added on top
 * of the base layout.
 */
public class NoUsbCablePluggedFragment extends PinPlusGenericConnectFragment {

    @Override
    public Drawable getStatusImageIcon() {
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
        return getString(R.string.sumup_no_usb_device);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view must be a ViewGroup, because the close button is inflated into it. Passing
        // a root attaches the button as parentView's last child.
        View parentView = super.onCreateView(inflater, container, savedInstanceState);
        // add a close button to the parent layout

        getLayoutInflater(savedInstanceState)
                .inflate(R.layout.sumup_button_close,
                        (ViewGroup) parentView);

        return parentView;
    }
}
