/*
 * General connection-failure screen: it shows a support icon on an alert-coloured circle and a
 * message containing the support phone number from the injected configuration model. Retry resets
 * the fragment counter and tries to connect again in the current connection mode. The secondary
 * button dials support through the injected OS helper. Subclasses reuse this flow and override
 * parts of it.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.content.res.AppCompatResources;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.util.DrawableUtils;
import com.fenvevo.merchant.reader.util.ReaderOSUtils;

import javax.inject.Inject;

public class PinPlusErrorFragment extends PinPlusSetupStatusFragment {
    @Inject
    public ReaderConfigurationModel mReaderConfigurationModel;
    @Inject
    public ReaderOSUtils mOSUtilsReader;

    @Override
    public Drawable getStatusImageIcon() {
        return AppCompatResources.getDrawable(requireContext(), R.drawable.sumup_vector_support);
    }

    @Override
    public Drawable getStatusImageBackground() {
        return DrawableUtils.getColoredDrawable(
                getContext(), R.drawable.generic_circle, com.fenvevo.designlib.circuitui.R.attr.sumupColorAlert);
    }

    @Override
    public String getStatusText() {
        // Needs mReaderConfigurationModel to be injected already; onAttach does this before
        // anything else.
        return getString(R.string.sumup_pp_setup_connection_failed,
                mReaderConfigurationModel.getUserVisibleSupportPhoneNumber());
    }

    @Override
    public void onAttach(Context context) {
        // Injects before super.onAttach, so both fields are filled before any base-class attach
        // logic runs.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void initButtonsText() {
        setSecondaryButtonText(SetupFragment.getPhoneButtonTextOrDisable(getActivity()));
        setPrimaryButtonText(R.string.sumup_btn_retry);
    }

    @Override
    public void handlePrimaryButtonClick() {
        // Resets the counter before the new attempt, so the retry does not carry over the failed
        // attempt's count.
        resetFragmentCounter();
        attemptConnection(getConnectionMode());
    }

    @Override
    public void handleSecondaryButtonClick() {
        mOSUtilsReader.startIntentDialSupportAction(getActivity());
    }
}
