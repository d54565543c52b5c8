package com.fenvevo.merchant.reader.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;

import androidx.appcompat.app.AlertDialog;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;

public final class Utils {

    private Utils() {
    }

    /**
     * Reads a string resource through the module's context, so the module must be initialised.
     */
    public static String getString(int resId) {
        return ReaderModuleCoreState.Instance().getContext().getString(resId);
    }

    /**
     * 0 when the text is not a whole number.
     */
    public static int asInt(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    public static boolean isEmailValid(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * The word for this device, phone or tablet, as the texts name it.
     */
    public static String getPhoneOrTablet(Context context) {
        return context.getString(context.getResources().getBoolean(R.bool.isTablet) ? R.string.sumup_tablet : R.string.sumup_phone);
    }

    /**
     * Asks to confirm a phone number that does not fit the country; yes runs onConfirm.
     */
    public static void showPhoneNumberConfimationDialog(Activity activity, String phoneNumber, String countryCode,
                                                       String countryName, DialogInterface.OnClickListener onConfirm) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.sumup_verify_phone_number)
                .setMessage(activity.getString(R.string.sumup_l10n_phone_number_confirmation_invalid_for_country, phoneNumber, countryName))
                .setPositiveButton(R.string.sumup_btn_yes, onConfirm)
                .setNegativeButton(R.string.sumup_btn_no, null)
                .show();
    }

    /**
     * A text watcher that only wants the text once it has changed.
     */
    public abstract static class AfterTextChangedOnlyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public abstract void afterTextChanged(Editable editable);
    }
}
