/*
 * Collects dialog options through chained setters and turns them into an AlertDialog whose whole
 * content is an inflated progress layout. create picks the horizontal or default layout by the
 * horizontal flag and fills or hides the message view. It then passes the cancelable flag and both
 * listeners to AlertDialog.Builder. Every create call inflates a fresh view, so one builder can
 * make several dialogs.
 */
package com.fenvevo.merchant.reader.ui.views;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fenvevo.merchant.reader.R;

public class MaterialProgressDialogBuilder {

    private final Context mContext;

    /**
     * Both flags default to false, so unless set the dialog uses the default layout and cannot be
     * cancelled.
     */
    private boolean mIsHorizontal;
    private boolean mIsCancelable;
    private String mMessage;
    private DialogInterface.OnDismissListener mDismissListener;
    private DialogInterface.OnCancelListener mCancelListener;

    public MaterialProgressDialogBuilder(Context context) {
        mContext = context;
    }

    public AlertDialog create() {
        final LayoutInflater inflater = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        final ViewGroup contentView;

        if (mIsHorizontal) {
            // Inflated with no parent, so the layout root's own layout params are dropped and the
            // dialog decides the size.
            contentView = (ViewGroup) inflater.inflate(R.layout.sumup_material_progress_dialog_horizontal, null);
        } else {
            contentView = (ViewGroup) inflater.inflate(R.layout.sumup_material_progress_dialog, null);
        }

        // Both layouts must contain tv_message, since it is used without a null check.
        final TextView messageTextView = contentView.findViewById(R.id.tv_message);
        // A null or empty message hides the view with GONE, so it takes no space.
        if (TextUtils.isEmpty(mMessage)) {
            messageTextView.setVisibility(View.GONE);
        } else {
            messageTextView.setText(mMessage);
        }

        return new AlertDialog.Builder(mContext)
                .setView(contentView)
                .setCancelable(mIsCancelable)
                .setOnCancelListener(mCancelListener)
                .setOnDismissListener(mDismissListener)
                .create();
    }

    public MaterialProgressDialogBuilder setCancelable(boolean flag) {
        mIsCancelable = flag;
        return this;
    }

    public MaterialProgressDialogBuilder setHorizontal(boolean flag) {
        mIsHorizontal = flag;
        return this;
    }

    public MaterialProgressDialogBuilder setMessage(String message) {
        mMessage = message;
        return this;
    }

    public MaterialProgressDialogBuilder setOnCancelListener(
            DialogInterface.OnCancelListener onCancelListener) {
        mCancelListener = onCancelListener;
        return this;
    }

    public MaterialProgressDialogBuilder setOnDismissListener(
            DialogInterface.OnDismissListener onDismissListener) {
        mDismissListener = onDismissListener;
        return this;
    }

    public MaterialProgressDialogBuilder setMessage(int resId) {
        // The string is resolved now, so a later setMessage call of either kind overwrites it.
        mMessage = mContext.getString(resId);
        return this;
    }
}
