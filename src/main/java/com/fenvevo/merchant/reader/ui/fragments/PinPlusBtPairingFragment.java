/*
 * Setup status screen for confirming Bluetooth pairing: it supplies a pairing icon, no background,
 * and a prompt filled in with the device kind returned by Utils.getPhoneOrTablet.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.util.Utils;

public class PinPlusBtPairingFragment extends PinPlusSetupStatusFragment {

    @Override
    public Drawable getStatusImageIcon() {
        return AppCompatResources.getDrawable(getContext(),
                R.drawable.pp_setup_bonding_confirm_air);
    }

    @Override
    public Drawable getStatusImageBackground() {
        // Null means this screen has no background drawable, unlike the other status screens here,
        // which return a tinted circle.
        return null;
    }

    @Override
    public String getStatusText() {
        return getString(R.string.sumup_confirm_pairing_air, Utils.getPhoneOrTablet(getContext()));
    }

}
