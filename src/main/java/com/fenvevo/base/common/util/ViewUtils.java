/*
 * Shows an alert dialog with a message, an optional title and one OK button whose null listener
 * just closes it. The two shorter overloads pass null for the title and the dismiss callback, so
 * all three build the same dialog.
 */
package com.fenvevo.base.common.util;

import android.app.AlertDialog;
import android.content.Context;

import com.fenvevo.base.common.R;

/**
 * Plain message dialogs.
 */
public class ViewUtils {

    private ViewUtils() {
    }

    public static void showMessage(Context context, String message) {
        showMessage(context, message, null, null);
    }

    public static void showMessage(Context context, String message, String title) {
        showMessage(context, message, title, null);
    }

    /**
     * @param onDismiss run when the user closes the dialog, or null
     */
    public static void showMessage(Context context, String message, String title, final Runnable onDismiss) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.sumup_btn_ok, null)
                .setOnDismissListener(dialog -> {
                    // The dismiss listener fires however the dialog closes, by OK or by back, so a
                    // null callback is skipped here.
                    if (onDismiss != null) {
                        onDismiss.run();
                    }
                })
                .show();
    }
}
