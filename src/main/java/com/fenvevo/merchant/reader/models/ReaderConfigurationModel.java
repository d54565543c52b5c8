/*
 * Holds one shared copy of the reader configuration: checkout preferences, settings and data.
 * processEvent fills the three public fields by parsing a JSON result into a separate instance and
 * copying its parts over. sendUserSettingsUpdate sends a successful reply back through
 * processEvent, so the model follows the server's latest answer. Most getters read mSettings or
 * mData directly and so need processEvent to have run first, while getCheckoutPreferences and
 * getSelectedCheckoutPreferenceId fall back to an empty list and -1. fetchActivationCode does not
 * touch this state and keeps its result in the preferences manager.
 */
package com.fenvevo.merchant.reader.models;

import android.text.TextUtils;

import com.fenvevo.analyticskit.RemoteConfig;
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.network.parser.JsonHelperFactory;
import com.fenvevo.merchant.reader.network.parser.JsonParsingException;
import com.fenvevo.merchant.reader.network.rpcActions.rpcActionGetActivationCode;
import com.fenvevo.merchant.reader.network.rpcActions.rpcActionUpdateSettings;
import com.fenvevo.merchant.reader.network.rpcEventGetReaderConfigurationDetails;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEventGetActivationCode;
import com.fenvevo.merchant.reader.network.rpcReaderManager;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

@Singleton
public class ReaderConfigurationModel {

    /**
     * Null until processEvent sets it; read it through getCheckoutPreferences, which turns null
     * into an empty list.
     */
    public List<CheckoutPreference> mCheckoutPreferences;

    public Settings mSettings;

    public Data mData;

    @Inject
    public ReaderConfigurationModel() {
    }

    /**
     * True as soon as one preference includes PinPlus or Air; an empty list gives false.
     */
    private boolean containsReaderWithSetup(List<CheckoutPreference> checkoutPreferences) {
        for (CheckoutPreference preference : checkoutPreferences) {
            if (preference.includesPinPlus() || preference.includesAir()) {
                return true;
            }
        }
        return false;
    }

    private Settings getSettings() {
        return mSettings;
    }

    /**
     * Fetches the activation code and stores it in the ReaderPreferencesManager for later retrieval
     */
    public void fetchActivationCode(String isoCountryCode, rpcReaderManager readerManager, RemoteConfig remoteConfig, final ReaderPreferencesManager readerPreferencesManager) {
        // Comma-separated country codes from remote config; an empty or null value turns the
        // feature off.
        final String countriesList = remoteConfig.stringForIdentifier("merchant_activation_code_countries");
        // This check runs before the stored-code check, so turning the list off also clears a code
        // already saved.
        if (TextUtils.isEmpty(countriesList)) {
            readerPreferencesManager.setActivationCode(null);
            return;
        }

        // A code already stored is kept and no new request is sent.
        if (!TextUtils.isEmpty(readerPreferencesManager.getActivationCode())) {
            return;
        }

        // Matches whole entries exactly: with "DE,FR", the code "FR" passes and "F" does not.
        if (!Arrays.asList(countriesList.split(",")).contains(isoCountryCode)) {
            return;
        }

        // The reply arrives in the handler, which overwrites the stored code with whatever the
        // event carries.
        readerManager.postAction(new rpcActionGetActivationCode(), new RpcEventProgressHelper.RpcEventHandler<rpcEventGetActivationCode>() {
            @Override
            public void onEvent(rpcEventGetActivationCode event) {
                readerPreferencesManager.setActivationCode(event.getActivationCode());
            }
        });
    }

    /**
     * Needs mData, so it works only after processEvent has parsed a result.
     */
    public List<BrandingLogo> getBrandingLogos() {
        return mData.getBrandingLogos();
    }

    public List<CheckoutPreference> getCheckoutPreferences() {
        return mCheckoutPreferences == null ? Collections.<CheckoutPreference>emptyList() : mCheckoutPreferences;
    }

    public Data getData() {
        return mData;
    }

    /**
     * Reads mSettings without a null check, so call it only after settings have been parsed.
     */
    public FeatureSetting getReaderPaymentFeatureSetting() {
        return mSettings.getReaderPayment();
    }

    /**
     * Returns null when no preference id matches, and that includes the -1 given when no id is
     * set.
     */
    public CheckoutPreference getSelectedCheckoutPreference() {
        int preferenceId = getSelectedCheckoutPreferenceId();
        for (CheckoutPreference checkoutPreference : getCheckoutPreferences()) {
            if (preferenceId == checkoutPreference.getId()) {
                return checkoutPreference;
            }
        }
        return null;
    }

    public int getSelectedCheckoutPreferenceId() {
        return mSettings != null && mSettings.getCheckoutPreferenceId() != null ? mSettings.getCheckoutPreferenceId() : -1;
    }

    /**
     * Both phone getters need mData and its support phone to be present.
     */
    public String getSupportPhoneNumber() {
        return mData.getSupportPhone().getUnformatted();
    }

    public String getUserVisibleSupportPhoneNumber() {
        return mData.getSupportPhone().getFormatted();
    }

    /**
     * The first test short-circuits, so settings are not read when a PinPlus or Air preference
     * exists; otherwise changes must be allowed and there must be more than one preference, e.g.
     * two plain preferences with change allowed give true, and one gives false.
     */
    public boolean isReaderSettingAllowed() {
        return containsReaderWithSetup(getCheckoutPreferences())
                || (getReaderPaymentFeatureSetting().isChangeAllowed() && getCheckoutPreferences().size() > 1);
    }

    public void processEvent(JSONObject result) {
        try {
            // Parses into a fresh instance, so a failing parse leaves the current three fields as
            // they were; the catch only prints the trace.
            ReaderConfigurationModel details = JsonHelperFactory.getParser().parse(result, ReaderConfigurationModel.class);
            mCheckoutPreferences = details.getCheckoutPreferences();
            mSettings = details.getSettings();
            mData = details.getData();
        } catch (JsonParsingException e) {
            e.printStackTrace();
        }
    }

    /**
     * On success, the returned configuration replaces this model's state through processEvent;
     * showErrorAlert goes to the progress handler's constructor.
     */
    public void sendUserSettingsUpdate(rpcActionUpdateSettings action, RpcEventProgressHelper.RpcEventHandler showErrorAlert,
                                       rpcReaderManager readerManager) {
        readerManager.postAction(action, true, null, new RpcEventProgressHelper.ResponseProgressHandler<rpcEventGetReaderConfigurationDetails>(showErrorAlert) {
            @Override
            public void onSuccess(rpcEventGetReaderConfigurationDetails response) {
                processEvent(response.getResultObject());
            }

            @Override
            public void onError(rpcEvent response) {
                // No generic error handling here
            }
        });
    }

    public static class Data {

        public List<BrandingLogo> mBrandingLogos;

        public SupportPhone mSupportPhone;

        public List<BrandingLogo> getBrandingLogos() {
            // Replaces null with the shared immutable empty list and keeps it, so callers never
            // get null but cannot add to the result.
            if (mBrandingLogos == null) {
                mBrandingLogos = Collections.emptyList();
            }
            return mBrandingLogos;
        }

        public SupportPhone getSupportPhone() {
            return mSupportPhone;
        }
    }

    public static class Settings {

        public FeatureSetting mReaderPayment;

        public Integer mCheckoutPreferenceId;

        public Settings(FeatureSetting readerPayment, Integer checkoutPreferenceId) {
            mReaderPayment = readerPayment;
            mCheckoutPreferenceId = checkoutPreferenceId;
        }

        public Integer getCheckoutPreferenceId() {
            return mCheckoutPreferenceId;
        }

        public FeatureSetting getReaderPayment() {
            // Null is replaced by FeatureSetting.UNAVAILABLE and stored, so later calls skip this
            // check.
            if (mReaderPayment == null) {
                mReaderPayment = FeatureSetting.UNAVAILABLE;
            }
            return mReaderPayment;
        }
    }

    public static class SupportPhone {

        public String mFormatted;

        public String mUnformatted;

        public String getFormatted() {
            return mFormatted;
        }

        public String getUnformatted() {
            return mUnformatted;
        }
    }
}
