/*
 * Creates and immediately shows a progress dialog with a message, so every getter returns a dialog
 * already on screen that the caller must dismiss.
 */
package com.fenvevo.merchant.reader.helpers;

import android.app.Dialog;
import android.content.Context;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ui.views.MaterialProgressDialogBuilder;

public class ProgressDialogHelper {

    /**
     * A touch outside the dialog cannot close it.
     */
    private static Dialog createDialog(Context context, String title) {
        final Dialog dlg = new MaterialProgressDialogBuilder(context).setMessage(title).create();
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
        return dlg;
    }

    public static Dialog getDialog(Context context, String title) {
        return createDialog(context, title);
    }

    public static Dialog getProcessingDialog(Context context) {
        return getDialog(context, R.string.sumup_l10n_app_processing);
    }

    /**
     * Resolves the string resource through the context, then shows the dialog as the String
     * overload does.
     */
    public static Dialog getDialog(Context context, int titleId) {
        return getDialog(context, context.getString(titleId));
    }
}
