package com.fenvevo.merchant.reader.network.rpcActions;

import com.fenvevo.merchant.reader.jsonRpcUtilities.jsonUtil;
import com.fenvevo.merchant.reader.network.rpcEventGetReaderConfigurationDetails;

import org.json.JSONObject;

/**
 * The constructors are private, so build through the factories. Each request carries exactly one
 * setting inside "settings".
 */
public class rpcActionUpdateSettings extends rpcAction {

    private static final String COMMAND = "updateDetails";

    /**
     * Updates an integer user setting
     *
     * @param settingKey   key of the setting
     * @param settingValue value of the setting
     */
    private rpcActionUpdateSettings(String settingKey, int settingValue) {
        super(COMMAND, "user");
        JSONObject jsonObject = new JSONObject();
        jsonUtil.setInt(jsonObject, settingKey, settingValue);
        addKV("settings", jsonObject);
    }

    /**
     * Updates a generic user setting
     *
     * @param settingKey   key of the setting
     * @param settingValue value of the setting
     */
    private rpcActionUpdateSettings(String settingKey, Object settingValue) {
        super(COMMAND, "user");
        JSONObject jsonObject = new JSONObject();
        jsonUtil.setObject(jsonObject, settingKey, settingValue);
        addKV("settings", jsonObject);
    }

    public static rpcActionUpdateSettings changeCheckoutPreference(int checkoutPreferenceId) {
        return new rpcActionUpdateSettings("checkout_preference_id", checkoutPreferenceId);
    }

    /**
     * The String value resolves to the Object constructor and is stored through setObject.
     */
    public static rpcActionUpdateSettings changeFeatureSetting(String feature, String value) {
        return new rpcActionUpdateSettings(feature, value);
    }

    @Override
    public Class getEventClass() {
        // The response is parsed as rpcEventGetReaderConfigurationDetails.
        return rpcEventGetReaderConfigurationDetails.class;
    }
}
