/*
 * Shows the card-reader payment settings screen: a list of checkout preferences, an on/off toggle
 * for reader payments, and the stored activation code when there is one. Every value shown is read
 * from the injected ReaderConfigurationModel. User choices go out through its
 * sendUserSettingsUpdate, and an UpdateSettingsHandler of the matching HandlerType refreshes the
 * views on success or restores them from the model on error. Picking a preference that includes
 * PinPlus or Air opens the reader setup activity, and a RESULT_OK from it ends the host activity
 * with that result. Injection in onAttach must come before onCreateView, which reads the injected
 * model and config at once.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.helpers.ProgressDialogHelper;
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.CheckoutPreference;
import com.fenvevo.merchant.reader.models.FeatureSetting;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.network.rpcActions.rpcActionUpdateSettings;
import com.fenvevo.merchant.reader.network.rpcEventGetReaderConfigurationDetails;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcReaderManager;
import com.fenvevo.merchant.reader.ui.adapters.PaymentSettingAdapter;
import com.fenvevo.merchant.reader.usecase.GetCardReaderSetupActivityIntentUseCase;

import java.util.List;

import javax.inject.Inject;

public class PaymentSettingsFragment extends Fragment {

    /**
     * Request code that onActivityResult checks to recognise the return from the reader setup
     * activity launched by startSumUpReaderSetup.
     */
    private static final int REQ_CODE_TURN_ON_READER                       = 1001;
    /**
     * Id of the last tapped list row; it is written and read only inside the item click listener.
     */
    private              int mSelectedIdInt;
    private              ListView mReadersList;
    private PaymentSettingAdapter mAdapter;
    private View mMerchantActivationCode;
    private CompoundButton mReaderToggle;
    /**
     * These public fields are filled by inject(this) in onAttach; being public lets the members
     * injector assign them directly.
     */
    @Inject
    public ConfigProvider                             mConfigProvider;
    @Inject
    public ReaderConfigurationModel                   mReaderConfigurationModel;
    @Inject
    public rpcReaderManager                           mRpcReaderManager;
    @Inject
    public ReaderPreferencesManager                   mReaderPreferencesManager;
    @Inject
    public GetCardReaderSetupActivityIntentUseCase    mGetCardReaderSetupActivityIntentUseCase;
    @Inject
    public ReaderCoreManager                          mReaderCoreManager;

    @Override
    public void onAttach(Context context) {
        // Fields are injected first, so mReaderConfigurationModel and mConfigProvider are set by
        // the time onCreateView reads them.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = layoutInflater.inflate(R.layout.sumup_fragment_payment_settings, container, false);
        FeatureSetting readerPaymentSetting = mReaderConfigurationModel.getReaderPaymentFeatureSetting();

        mReadersList = (ListView) view.findViewById(R.id.list_payment_types);
        // The list shows only when the reader payment setting is exactly ON; any other value hides
        // it with GONE, so it takes no space.
        mReadersList.setVisibility(readerPaymentSetting == FeatureSetting.ON ? View.VISIBLE : View.GONE);
        mMerchantActivationCode = view.findViewById(R.id.merchant_activation_code);

        mReaderToggle = (CompoundButton) view.findViewById(R.id.reader_payment_toggle);
        // In SDK configuration the whole toggle container is hidden and no listener is attached,
        // so this screen never sends a READER_TOGGLE update.
        if (mConfigProvider.isSdk()) {
            View readerToggleContainer = view.findViewById(R.id.reader_toggle_container);
            readerToggleContainer.setVisibility(View.GONE);
        } else {
            // The initial state is set before the listener is attached, so loading the screen does
            // not send a settings update.
            mReaderToggle.setChecked(isSettingOn(readerPaymentSetting));
            mReaderToggle
                    .setOnCheckedChangeListener(new ToggleCheckCheckedListener("reader_payment",
                            HandlerType.READER_TOGGLE));
        }
        // Both init calls depend on mReadersList and mMerchantActivationCode being found above.
        initAdapter();
        initMerchantActivationCode();
        return view;
    }

    private boolean isSettingOn(FeatureSetting setting) {
        return setting == FeatureSetting.ON;
    }

    /**
     * Builds the adapter from the model's preferences and selected id, then checks the row the
     * adapter reports as selected. A tap on a row whose id differs from the stored selection sends
     * a change request. A tap on the row already selected sends nothing and reopens reader setup
     * only when that preference includes PinPlus or Air.
     */
    private void initAdapter() {
        final List<CheckoutPreference> preferences = mReaderConfigurationModel
                .getCheckoutPreferences();
        int id = mReaderConfigurationModel.getSelectedCheckoutPreferenceId();
        mAdapter = new PaymentSettingAdapter(getActivity(), preferences, id);
        mReadersList.setAdapter(mAdapter);
        // getSelectedIndex turns the selected preference id into a row position for the ListView's
        // checked state.
        mReadersList.setItemChecked(mAdapter.getSelectedIndex(), true);
        mReadersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView,
                                    View view,
                                    int position,
                                    long id) {
                // The row id is treated as the checkout preference id and narrowed from long to
                // int for the comparison below.
                mSelectedIdInt = (int) id;
                if (mSelectedIdInt != mReaderConfigurationModel.getSelectedCheckoutPreferenceId()) {
                    changeCheckoutPreference(mSelectedIdInt);
                } else {
                    // The preference is looked up in the list captured when the adapter was built,
                    // indexed by the tapped position.
                    if (preferences.get(position).includesPinPlus() || preferences.get(position).includesAir()) {
                        startSumUpReaderSetup();
                    }
                }
            }
        });
    }

    /**
     * The activation code block is filled and made visible only when the stored code is non-empty;
     * for null or "" it keeps the visibility set in the layout.
     */
    private void initMerchantActivationCode() {
        final String code = mReaderPreferencesManager.getActivationCode();
        if (!TextUtils.isEmpty(code)) {
            final TextView codeTextView = (TextView) mMerchantActivationCode
                    .findViewById(R.id.merchant_activation_code_value);
            codeTextView.setText(code);
            mMerchantActivationCode.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from reader setup closes this screen, passing RESULT_OK on to
        // the activity's caller; a cancel or any other request code leaves the settings open.
        if (requestCode == REQ_CODE_TURN_ON_READER && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(resultCode);
            getActivity().finish();
        }
    }

    /**
     * Sends the new preference id. The READER_CHANGE handler shows a processing dialog and
     * refreshes the list when the reply arrives.
     */
    private void changeCheckoutPreference(int newPreference) {
        mReaderConfigurationModel
                .sendUserSettingsUpdate(rpcActionUpdateSettings
                                .changeCheckoutPreference(newPreference),
                        new UpdateSettingsHandler(HandlerType.READER_CHANGE),
                        mRpcReaderManager);
    }

    /**
     * The intent comes from the use case with "payment_methods" and false as given; its result
     * returns through onActivityResult under REQ_CODE_TURN_ON_READER.
     */
    private void startSumUpReaderSetup() {
        final Intent intent = mGetCardReaderSetupActivityIntentUseCase
                .invoke(getActivity(), "payment_methods", false);
        startActivityForResult(intent, REQ_CODE_TURN_ON_READER);
    }

    /**
     * Turns a switch change into a feature-setting update for mSettingName whose value is the enum
     * name "ON" or "OFF". An UpdateSettingsHandler of mHandlerType handles the reply.
     */
    public class ToggleCheckCheckedListener implements CompoundButton.OnCheckedChangeListener {

        private final HandlerType mHandlerType;
        private final String      mSettingName;

        public ToggleCheckCheckedListener(String settingName,
                                          HandlerType ht) {
            mSettingName = settingName;
            mHandlerType = ht;
        }

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean on) {
            // For example, switching on sends changeFeatureSetting("reader_payment", "ON").
            FeatureSetting val = on ? FeatureSetting.ON : FeatureSetting.OFF;
            mReaderConfigurationModel
                    .sendUserSettingsUpdate(rpcActionUpdateSettings
                            .changeFeatureSetting(mSettingName, val.name()),
                            new UpdateSettingsHandler(mHandlerType),
                            mRpcReaderManager);
        }

    }

    /**
     * Chooses which views an UpdateSettingsHandler refreshes: the preference list selection or the
     * reader payment toggle.
     */
    public enum HandlerType {
        READER_CHANGE, READER_TOGGLE
    }

    /**
     * Handles the reply to a settings update while its inherited progress dialog is shown. Both
     * callbacks read state back from mReaderConfigurationModel and do not use the response
     * argument.
     */
    public class UpdateSettingsHandler extends
            RpcEventProgressHelper.ResponseProgressHandler<rpcEventGetReaderConfigurationDetails> {

        private final HandlerType mHandlerType;

        public UpdateSettingsHandler(HandlerType ht) {
            // Builds the processing dialog from the fragment's current activity.
            super(ProgressDialogHelper.getProcessingDialog(getActivity()));
            mHandlerType = ht;
        }

        public UpdateSettingsHandler(Dialog progressDialog, HandlerType ht) {
            super(progressDialog);
            mHandlerType = ht;
        }

        @Override
        public void onSuccess(rpcEventGetReaderConfigurationDetails response) {
            switch (mHandlerType) {
                case READER_CHANGE:
                    // Rebuilds the list from the model so the checked row matches the selection
                    // stored after the update.
                    mAdapter.update(mReaderConfigurationModel.getCheckoutPreferences(),
                            mReaderConfigurationModel
                                    .getSelectedCheckoutPreferenceId());
                    mReadersList.setItemChecked(mAdapter.getSelectedIndex(), true);
                    CheckoutPreference selected = mReaderConfigurationModel.getSelectedCheckoutPreference();
                    // After a successful switch to a preference that includes PinPlus or Air,
                    // reader setup opens straight away without a second tap.
                    if (selected.includesPinPlus() || selected.includesAir()) {
                        startSumUpReaderSetup();
                    }

                    // The remembered reader device is forgotten on every successful preference
                    // change, whether or not setup was launched.
                    mReaderCoreManager.forgetDevice();

                    break;
                case READER_TOGGLE:
                    boolean on = isSettingOn(mReaderConfigurationModel.getReaderPaymentFeatureSetting());
                    mReadersList.setVisibility(on ? View.VISIBLE : View.INVISIBLE);
                    break;
            }
        }

        @Override
        public void onError(rpcEvent event) {
            switch (mHandlerType) {
                case READER_CHANGE:
                    // On failure the list is reset from the model, which undoes the check the
                    // ListView applied to the tapped row.
                    mAdapter.update(mReaderConfigurationModel.getCheckoutPreferences(),
                            mReaderConfigurationModel
                                    .getSelectedCheckoutPreferenceId());
                    mReadersList.setItemChecked(mAdapter.getSelectedIndex(), true);
                    break;
                case READER_TOGGLE:
                    // The listener is removed while the switch is reverted, so setChecked does not
                    // send another update that could fail and loop. A new listener is attached
                    // afterwards.
                    mReaderToggle.setOnCheckedChangeListener(null);
                    mReaderToggle
                            .setChecked(isSettingOn(mReaderConfigurationModel.getReaderPaymentFeatureSetting()));
                    mReaderToggle
                            .setOnCheckedChangeListener(new ToggleCheckCheckedListener("reader_payment",
                                    HandlerType.READER_TOGGLE));
                    break;
            }
        }
    };

}
