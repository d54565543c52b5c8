/*
 * Builds Material snackbars on a root view, either with long duration or with indefinite duration
 * and a retry action.
 */
package com.fenvevo.merchant.reader.helpers;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.fenvevo.merchant.reader.R;

public class SnackbarHelper {

    /**
     * An indefinite snackbar stays until it is dismissed or its retry action is tapped.
     */
    public static Snackbar createErrorSnackBar(View rootView, String text, View.OnClickListener actionListener) {
        return Snackbar
                .make(rootView, text, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.sumup_btn_retry, actionListener);
    }

    /**
     * Shows the no-connection snackbar at once and returns nothing.
     */
    public static void getNoConnectionSnackbar(View rootView, View.OnClickListener actionListener) {
        createNoConnectionSnackBar(rootView, actionListener).show();
    }

    public static Snackbar createSnackBarLong(View rootView, int textId) {
        return Snackbar.make(rootView, textId, Snackbar.LENGTH_LONG);
    }

    public static Snackbar createSnackBarLong(View rootView, String text) {
        return Snackbar.make(rootView, text, Snackbar.LENGTH_LONG);
    }

    /**
     * Same pattern as the error snackbar, but the text is the fixed connection-lost string.
     */
    public static Snackbar createNoConnectionSnackBar(View rootView, View.OnClickListener reTryListener) {
        return Snackbar
                .make(rootView, R.string.sumup_connection_lost, Snackbar.LENGTH_INDEFINITE)
                .setAction(R.string.sumup_btn_retry, reTryListener);
    }
}
