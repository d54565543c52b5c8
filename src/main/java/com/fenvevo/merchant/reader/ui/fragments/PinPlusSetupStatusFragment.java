/*
 * Shared base for setup screens that show a single status, built from a generic status layout.
 * createInstructionView fills the text, the icon and the icon background from three abstract
 * getters that subclasses supply.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvevo.merchant.reader.R;

abstract public class PinPlusSetupStatusFragment extends PinPlusSetupFragment {

    /**
     * Both views stay null until createInstructionView has run.
     */
    public ImageView mStatusImageView;
    public TextView mStatusTextView;

    abstract public String getStatusText();

    abstract public Drawable getStatusImageIcon();

    abstract public Drawable getStatusImageBackground();

    @Override
    public View createInstructionView(ViewGroup container) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.sumup_instruction_generic_status, container, false);
        mStatusTextView = view.findViewById(R.id.tv_status);
        mStatusImageView = view.findViewById(R.id.iv_status);
        // Only the connection success screen gets the headline text style, limited to one line.
        if (this instanceof PinPlusConnectionSuccessFragment) {
            mStatusTextView.setTextAppearance(getActivity(), com.fenvevo.designlib.circuitui.R.style.SumUpTextHeadline_1);
            mStatusTextView.setLines(1);
        }
        // The getters are called again each time the view is created, so they must return usable
        // values at that time.
        mStatusTextView.setText(getStatusText());
        mStatusImageView.setImageDrawable(getStatusImageIcon());
        mStatusImageView.setBackground(getStatusImageBackground());
        return view;
    }
}
