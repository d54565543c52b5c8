package com.fenvevo.merchant.reader.ui.fragments;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.fenvevo.merchant.reader.R;

/**
 * A step of reader setup or troubleshooting: the instruction view that the subclass builds, above
 * a primary and a secondary button. A button shows once the subclass gives it a text.
 */
public abstract class SetupFragment extends Fragment {

    private static final int NO_TEXT = -1;

    private Button mPrimaryButton;
    private Button mSecondaryButton;

    public abstract View createInstructionView(ViewGroup container);

    public void initButtonsText() {
    }

    public void handlePrimaryButtonClick() {
    }

    public void handleSecondaryButtonClick() {
    }

    /**
     * The icon before the secondary button's text, or -1 for none.
     */
    public int getSecondaryButtonIcon() {
        return NO_TEXT;
    }

    /**
     * The call support text where the device can place calls, else -1, which hides the button.
     */
    public static int getPhoneButtonTextOrDisable(Activity activity) {
        return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
                ? R.string.sumup_btn_call_support : NO_TEXT;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.sumup_fragment_setup, container, false);
        ViewGroup instructions = root.findViewById(R.id.container_instructions);
        instructions.addView(createInstructionView(instructions));
        mPrimaryButton = root.findViewById(R.id.btn_footer_primary);
        mSecondaryButton = root.findViewById(R.id.btn_footer_secondary);
        mPrimaryButton.setOnClickListener(v -> handlePrimaryButtonClick());
        mSecondaryButton.setOnClickListener(v -> handleSecondaryButtonClick());
        initButtonsText();
        if (getSecondaryButtonIcon() != NO_TEXT) {
            mSecondaryButton.setCompoundDrawablesRelativeWithIntrinsicBounds(getSecondaryButtonIcon(), 0, 0, 0);
        }
        return root;
    }

    public void setPrimaryButtonText(int textRes) {
        setButtonText(mPrimaryButton, textRes);
    }

    public void setSecondaryButtonText(int textRes) {
        setButtonText(mSecondaryButton, textRes);
    }

    public void setEnabledPrimaryButton(boolean enabled) {
        mPrimaryButton.setEnabled(enabled);
    }

    public void setEnabledSecondaryButton(boolean enabled) {
        mSecondaryButton.setEnabled(enabled);
    }

    private static void setButtonText(Button button, int textRes) {
        if (textRes == NO_TEXT) {
            button.setVisibility(View.GONE);
        } else {
            button.setText(textRes);
            button.setVisibility(View.VISIBLE);
        }
    }
}
