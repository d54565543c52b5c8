/*
 * Base for JSON-RPC request objects. The constructor injects dependencies and records the method
 * name, target API and base URL. It then fills the envelope with location, access token, language,
 * locale, device info and app info, before the subclass constructor adds its own keys. Subclasses
 * name their response type through getEventClass and may override requiresAuthentication to drop
 * the token keys. Helpers build the reader info object and the bearer header value, and strip
 * negative ids from a JSON object.
 */
package com.fenvevo.merchant.reader.network.rpcActions;

import android.location.Location;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.fenvevo.base.common.environment.EnvironmentHandler;
import com.fenvevo.base.common.location.LocationManager;
import com.fenvevo.base.common.util.TimeUtils;
import com.fenvevo.merchant.reader.bluetooth.LogMessageBuilder;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.jsonRpcUtilities.jsonEnvelope;
import com.fenvevo.merchant.reader.jsonRpcUtilities.jsonUtil;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcProtocol;
import com.fenvevo.reader.core.model.CardReaderDeviceInfo;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class rpcAction extends jsonEnvelope implements rpcProtocol {

    /**
     * Matches a negative numeric id entry plus an optional trailing comma, e.g. "id":-12, in
     * {"id":-12,"a":1}, which removeNegativeIds turns into {"a":1}.
     */
    public final static String NEGATIVE_IDS_PATTERN = "\"id\"\\:\\-[0-9]+(,)?";

    private final String mMethod;
    private String mTargetApi;
    @Inject
    public EnvironmentHandler mEnvironmentHandler;
    @Inject
    public LocationManager mLocationManager;
    private String mBaseUrl;
    /**
     * Stays empty until setRpcId is called.
     */
    private String mRpcId = "";

    public rpcAction(String commandName, String targetApi) {
        // Injection must come first, because the next lines read mEnvironmentHandler and, through
        // addLocation, mLocationManager.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        mMethod = commandName;
        mTargetApi = targetApi;
        mBaseUrl = mEnvironmentHandler.getApiBaseUrl();
        // These calls run inside the base constructor. A subclass override of
        // requiresAuthentication therefore runs before the subclass's own fields are assigned and
        // must not depend on them.
        addLocation();
        addAccessToken();
        addLanguage();
        addLocale();
        addDeviceInfo();
        addAppInfo();
    }

    private void addAccessToken() {
        if (requiresAuthentication()) {
            String formattedAuthToken = getAccessToken();
            if (formattedAuthToken != null) {
                // The raw token is sent, not the Bearer-prefixed form from getFormattedAuthToken.
                addKV("accesstoken", formattedAuthToken);
            }
        }
    }

    /**
     * Adds the jwt field to the request
     */
    public void addJWT() {
        if (requiresAuthentication()) {
            String accessToken = getAccessToken();
            if (accessToken != null) {
                addKV("jwt", accessToken);
            }
        }
    }

    public void addLocation() {
        Location location = mLocationManager.getLatestLocation();
        if (location == null) {
            // With no fix yet, a placeholder Location is used, so the request still carries a
            // location object, with zero coordinates, accuracy and time.
            location = new Location("invalid");
        }

        JSONObject locationObjet = new JSONObject();
        addKV(locationObjet, "lat", location.getLatitude());
        addKV(locationObjet, "lon", location.getLongitude());
        addKV(locationObjet, "horizontal_accuracy", location.getAccuracy());
        addKV(locationObjet, "time_stamp", TimeUtils.getGMTDateAndTime(location.getTime()));

        addKV("location", locationObjet);
    }

    /**
     * Writes only the fields the device reports, and a null deviceInfo gives an empty object,
     * which is what rpcActionCheckout's first constructor sends.
     */
    public JSONObject createReaderInfo(@Nullable CardReaderDeviceInfo deviceInfo) {
        JSONObject jObject = new JSONObject();

        if (deviceInfo != null) {
            if (deviceInfo.getSerialNumber() != null) {
                jsonUtil.setString(jObject, "serial_number", deviceInfo.getSerialNumber());
            }
            if (deviceInfo.getFirmwareVersionString() != null) {
                jsonUtil.setString(jObject, "firmware_vsn", deviceInfo.getFirmwareVersionString());
            }
            if (deviceInfo.getFirmwareVersionInt() != null) {
                jsonUtil.setInt(jObject, "firmware_vsn_int", deviceInfo.getFirmwareVersionInt());
            }
            if (deviceInfo.getDeviceName() != null) {
                jsonUtil.setString(jObject, "firmware_identifier", deviceInfo.getDeviceName());
            }
            if (deviceInfo.getBaseFirmwareVersion() != null) {
                jsonUtil.setInt(jObject, "basefirmware_vsn_int", deviceInfo.getBaseFirmwareVersion());
            }

            jsonUtil.setString(jObject, "bt_firmware_vsn", deviceInfo.getBluetoothFirmwareVersion());

            // Only a positive level is sent, so both -1 and 0 are left out.
            if (deviceInfo.getBatteryLevel() != -1 && deviceInfo.getBatteryLevel() > 0) {
                jsonUtil.setInt(jObject, "battery_level", deviceInfo.getBatteryLevel());
            }

            String connectionMode;
            switch (deviceInfo.getConnectionMode()) {
                case CABLE:
                    connectionMode = "usb";
                    break;
                case BLUETOOTH_SMART:
                    connectionMode = "btle";
                    break;
                default:
                    // Any mode other than cable or Bluetooth Smart stops request building with
                    // IllegalStateException, rather than sending an unknown connection_type.
                    throw new IllegalStateException(LogMessageBuilder.create("Unknown connection mode ").append(deviceInfo.getConnectionMode()).toString());
            }
            jsonUtil.setString(jObject, "connection_type", connectionMode);
        }

        return jObject;
    }

    /**
     * Gets the raw access token
     */
    public String getAccessToken() {
        return mIdentityModel.getAccessToken();
    }

    public abstract Class<? extends rpcEvent> getEventClass();

    public String getBaseUrl() {
        return mBaseUrl;
    }

    /**
     * If the access token is populated, create the bearer token.
     */
    public String getFormattedAuthToken() {
        String accessToken = getAccessToken();
        // Ensure valid token
        if (accessToken != null && !accessToken.isEmpty()) {
            // E.g. token abc yields "Bearer abc"; a null or empty token gives null.
            return String.format("%s %s", "Bearer", accessToken);
        }
        return null;
    }

    public final String getMethod() {
        // Never returns null, so callers can use the method name without a null check.
        return mMethod == null ? "" : mMethod;
    }

    public String getRpcId() {
        return mRpcId;
    }

    public final String getTargetApi() {
        return mTargetApi;
    }

    /**
     * This method strips out any occurrence of negative IDs from the supplied JSONObject.
     * If the stripped result can not be parsed, return the original JSONObject.
     * @param jsonObject The JSONObject to strip out negative IDs from.
     * @return The JSONObject with all occurrences of negative IDs removed, or the original JSONObject if parsing fails.
     */
    public JSONObject removeNegativeIds(JSONObject jsonObject) {
        if (jsonObject != null) {
            // Works on the serialized text, so a negative "id" entry is removed at every nesting
            // level, not only at the top.
            String jsonString = jsonObject.toString().replaceAll(NEGATIVE_IDS_PATTERN, "");
            if (!TextUtils.isEmpty(jsonString)) {
                try {
                    return new JSONObject(jsonString);
                } catch (JSONException ex) {
                    // If the stripped text is not accepted by the JSONObject constructor, the
                    // unmodified input is returned instead.
                    return jsonObject;
                }
            }
        }

        return jsonObject;
    }

    public boolean requiresAuthentication() {
        // The default sends tokens. Returning false in a subclass skips accesstoken in the
        // constructor and makes addJWT and updateAccessToken do nothing.
        return true;
    }

    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }

    public void setRpcId(String rpcId) {
        this.mRpcId = rpcId;
    }

    /**
     * Sets the targetApi. Adds or strips a leading slash so that it joins the base url with exactly one slash.
     *
     * @param targetApi The targetApi value.
     */
    public void setTargetApi(String targetApi) {
        // If either value is null, the stored target API is left unchanged. E.g. a base ending in
        // "/" with "/payment" stores "payment", and a base without a trailing slash with "payment"
        // stores "/payment". The constructor stores its argument without this adjustment.
        if (mBaseUrl != null && targetApi != null) {
            if (mBaseUrl.endsWith("/") && targetApi.startsWith("/")) {
                mTargetApi = targetApi.substring(1);
            } else if (!mBaseUrl.endsWith("/") && !targetApi.startsWith("/")) {
                mTargetApi = "/" + targetApi;
            } else {
                mTargetApi = targetApi;
            }
        }

    }

    /**
     * Overrides the accessToken
     */
    public void updateAccessToken(String newAccessToken) {
        if (requiresAuthentication()) {
            // Writes both keys even when addJWT was never called, so a jwt field appears after a
            // token update.
            addKV("accesstoken", newAccessToken);
            addKV("jwt", newAccessToken);
        }
    }
}
