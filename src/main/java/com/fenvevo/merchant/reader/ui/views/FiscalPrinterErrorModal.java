package com.fenvevo.merchant.reader.ui.views;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.fenvevo.merchant.reader.R;

/**
 * Tells the merchant that the fiscal printer didn't record the sale.
 */
public class FiscalPrinterErrorModal extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.sumup_fiscal_printer_sale_not_recorded_popup_title)
                .setMessage(R.string.sumup_fiscal_printer_sale_not_recorded_popup_subtitle)
                .setPositiveButton(R.string.sumup_fiscal_printer_sale_not_recorded_popup_continue, null)
                .create();
    }
}
