package com.fenvevo.merchant.reader.ui.views;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.fenvevo.merchant.reader.R;

/**
 * Tells the merchant how to install a firmware update from the Solo reader itself.
 */
public class SoloFirmwareUpdateDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.sumup_update_solo_title)
                .setMessage(R.string.sumup_update_solo_message)
                .setPositiveButton(R.string.sumup_btn_ok, null)
                .create();
    }
}
