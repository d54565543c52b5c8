/*
 * Variant of the connection-error screen: it keeps the inherited retry action on the primary
 * button but shows a warning icon on a notify-coloured circle and its own failure message. Its
 * secondary button opens the Bluetooth help screen instead of dialling support.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity;
import com.fenvevo.merchant.reader.util.DrawableUtils;

public class PinPlusBtSmartErrorFragment extends PinPlusErrorFragment {

    @Override
    public Drawable getStatusImageBackground() {
        return DrawableUtils.getColoredDrawable(
                getContext(), R.drawable.generic_circle, com.fenvevo.designlib.circuitui.R.attr.sumupColorNotify);
    }

    @Override
    public Drawable getStatusImageIcon() {
        return AppCompatResources.getDrawable(
                requireContext(), R.drawable.sumup_vector_warning);
    }

    @Override
    public String getStatusText() {
        return getString(R.string.sumup_pp_setup_connection_failed_no_support);
    }

    @Override
    public void initButtonsText() {
        // Replaces the parent's phone-number label with a help label, to match the overridden
        // secondary click.
        setSecondaryButtonText(R.string.sumup_help);
        setPrimaryButtonText(R.string.sumup_btn_retry);
    }

    @Override
    public void handleSecondaryButtonClick() {
        showHelpScreen();
    }

    /**
     * The cast requires the hosting activity to be a CardReaderSetupActivity; any other host
     * throws ClassCastException.
     */
    private void showHelpScreen() {
        ((CardReaderSetupActivity) getActivity()).showBtHelpScreen();
    }
}
