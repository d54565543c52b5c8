/*
 * Help step shown when a Bluetooth reader cannot be connected. It fills a reboot hint with the
 * device kind and a support hint with the support phone number, then reveals the reset or battery
 * hint depending on which reader family the saved service UUID belongs to. The primary button
 * resets the fragment counter and retries the connection in the current mode. The secondary button
 * starts the support dial action. Dependencies are injected in onAttach, before the view is built.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.util.ReaderOSUtils;
import com.fenvevo.merchant.reader.util.Utils;
import com.fenvevo.reader.core.CardReaderHelper;

import javax.inject.Inject;

/**
 * Displays contextual help for the Bluetooth setup when the reader cannot be connected
 */
public class PinPlusBtMoreHelpFragment extends PinPlusSetupFragment {

    @Inject
    public ReaderOSUtils mOSUtilsReader;
    @Inject
    public ReaderPreferencesManager mReaderPreferencesManager;

    @Inject
    public ReaderConfigurationModel mReaderConfigurationModel;

    @Override
    public void onAttach(Context context) {
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The close button is enabled in onCreate, before the view is created.
        setShowCloseButton(true);
    }

    @Override
    public View createInstructionView(ViewGroup parent) {
        View pinPlusTutorialStepView = LayoutInflater.from(getActivity())
                .inflate(R.layout.sumup_instruction_reboot_phone, parent, false);
        TextView phoneLabel = (TextView) pinPlusTutorialStepView.findViewById(R.id.tv_reboot_phone);
        phoneLabel.setText(getString(R.string.sumup_pp_setup_help_reboot_device, Utils.getPhoneOrTablet(getContext())));

        TextView supportLabel = (TextView) pinPlusTutorialStepView.findViewById(R.id.tv_contact_support);
        supportLabel.setText(getString(R.string.sumup_pp_setup_help_optional_support, mReaderConfigurationModel
                .getUserVisibleSupportPhoneNumber()));

        // This check and the next are independent, so one hint, both hints or neither can show
        // depending on what the family checks return for the saved UUID.
        if (CardReaderHelper.isAirFamilyReader(mReaderPreferencesManager.getSavedReaderServiceUUID())) {
            pinPlusTutorialStepView.findViewById(R.id.tv_reset_reader)
                    .setVisibility(View.VISIBLE);
        }

        if (CardReaderHelper.isPinPlusFamilyReader(mReaderPreferencesManager.getSavedReaderServiceUUID())) {
            pinPlusTutorialStepView.findViewById(R.id.tv_replace_batteries)
                    .setVisibility(View.VISIBLE);
        }

        return pinPlusTutorialStepView;
    }

    @Override
    public void initButtonsText() {
        setSecondaryButtonText(SetupFragment.getPhoneButtonTextOrDisable(getActivity()));
        setPrimaryButtonText(R.string.sumup_button_retry);
    }

    @Override
    public void handlePrimaryButtonClick() {
        // The counter is reset before the retry, so the new attempt starts from its initial count.
        resetFragmentCounter();
        attemptConnection(getConnectionMode());
    }

    @Override
    public void handleSecondaryButtonClick() {
        // Sends the user to the support dial action for the current activity.
        mOSUtilsReader.startIntentDialSupportAction(getActivity());
    }

}
