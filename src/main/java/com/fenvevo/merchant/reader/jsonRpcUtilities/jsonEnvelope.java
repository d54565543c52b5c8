/*
 * Builds the parameter object of a JSON request by adding named sections for the device, the app
 * and host app, the affiliate, the language and the locale. Every add method writes into the
 * single shared mParams object, either through the chaining instance addKV overloads or through
 * the static ones, which ignore a failed put. addAffiliateInfo and addDeviceInfo read the injected
 * models, so those fields must be set before either is called. getDeviceInfoObject is static, so
 * the device section can also be built without an instance.
 */
package com.fenvevo.merchant.reader.jsonRpcUtilities;

import android.annotation.SuppressLint;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.fenvevo.android.logging.Log;
import com.fenvevo.base.common.location.LocationHelper;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.bluetooth.LogMessageBuilder;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.models.AffiliateModel;

import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import org.json.JSONObject;

public class jsonEnvelope {
    /**
     * Helper to create common structures within the JSON Object
     */

    @Inject
    public IdentityModel mIdentityModel;

    @Inject
    public AffiliateModel mAffiliateModel;

    @Inject
    public ReaderCoreManager mReaderCoreManager;

    /**
     * Target of every instance add method. The no-argument constructor starts it as a fresh empty
     * object, and setParams swaps it, so later adds go into the new object.
     */
    private JSONObject mParams;

    public static final String EMPTY_STRING = "";

    public jsonEnvelope() {
        this(new JSONObject());
    }

    /**
     * The UUID is read first, so a null UUID throws before any key is written. The serial number
     * is only tried for the register app; if the platform refuses it with a SecurityException, the
     * error is logged and the key is left out while the other keys are still added.
     */
    public static JSONObject getDeviceInfoObject(IdentityModel IdentityModel) {
        String deviceUUID = IdentityModel.getDeviceUUID().toString();
        JSONObject result = new JSONObject();
        addKV(result, "name", Build.PRODUCT);
        if (ReaderModuleCoreState.Instance().isRegisterApp()) {
            try {
                @SuppressLint("MissingPermission")
                String serialNumber = Build.getSerial();
                addKV(result, "serial_number", serialNumber);
            } catch (SecurityException e) {
                Log.e("Failed to get device serial number");
            }
        }
        addKV(result, "system_name", "Android");
        addKV(result, "model", Build.MODEL);
        addKV(result, "system_version", Build.VERSION.RELEASE);
        addKV(result, "uuid", deviceUUID);
        return result;
    }

    private String getHostAppPackage() {
        return ReaderModuleCoreState.Instance().getContext().getPackageName();
    }

    /**
     * Returns null when the package manager cannot find the host package. In addAppInfo that null
     * is concatenated after EMPTY_STRING, so target_sdk_version becomes the text "null".
     */
    private Integer getHostAppTargetSdkVersionCode() {
        try {
            PackageManager pm = ReaderModuleCoreState.Instance().getContext().getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(getHostAppPackage(), 0);
            return applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("package: %s not found.", getHostAppPackage());
            return null;
        }
    }

    /**
     * Same lookup as the target SDK method, but it reads versionCode from PackageInfo and also
     * returns null when the package is missing.
     */
    private Integer getHostAppVersionCode() {
        try {
            PackageManager pm = ReaderModuleCoreState.Instance().getContext().getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(getHostAppPackage(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("package: %s not found.", getHostAppPackage());
            return null;
        }
    }

    /**
     * Needs mAffiliateModel and mReaderCoreManager to be injected. Each tag is written with
     * jsonUtil.setString, which treats dots in a key as a path: a tag key "a.b" looks for an
     * object "a" inside tagsJob, finds none, and the tag is dropped. An empty tag map still adds
     * an empty "tags" object.
     */
    public void addAffiliateInfo(boolean allowAdditionalTags) {
        JSONObject affiliateJob = new JSONObject();
        jsonUtil.setString(affiliateJob, "key", mAffiliateModel.getAffiliateKey());
        jsonUtil.setString(affiliateJob, "app_id", mAffiliateModel.APIInformation().getAppId());
        if (allowAdditionalTags) {
            JSONObject tagsJob = new JSONObject();
            Map<String, String> additionalTags = mAffiliateModel.APIInformation().getAdditionalInfo();
            for (String ad_key : additionalTags.keySet()) {
                jsonUtil.setString(tagsJob, ad_key, additionalTags.get(ad_key));
            }
            jsonUtil.setObject(affiliateJob, "tags", tagsJob);
        }
        // The foreign transaction id and callback type are added only when they are present, while
        // tip_on_cr is always written.
        if (mAffiliateModel.APIInformation().getForeignTransactionId() != null) {
            jsonUtil.setString(affiliateJob, "foreign_transaction_id", mAffiliateModel.APIInformation().getForeignTransactionId());
        }
        if (mAffiliateModel.APIInformation().getCallbackType() != null) {
            jsonUtil.setString(affiliateJob, "android_api_callback_type", mAffiliateModel.APIInformation().getCallbackType());
        }
        // See if the activated tipping feature was used
        jsonUtil.setBool(affiliateJob, "tip_on_cr", mReaderCoreManager.isTipOnCardReaderCalledForSDK());
        addKV("affiliate", affiliateJob);
    }

    /**
     * In SDK mode, "app" describes the SDK with fixed values, and the host app's details go into a
     * separate "host_app" section. Otherwise "app" describes the host app itself, and no
     * "host_app" is added.
     */
    public void addAppInfo() {
        JSONObject appInfo = new JSONObject();
        // The (Object) cast gives both branches of the conditional one type, so append receives
        // either the fixed string or the host version code Integer.
        jsonUtil.setString(appInfo, "version", LogMessageBuilder.create(EMPTY_STRING).append(ReaderModuleCoreState.Instance().isSDK() ? "252881213" : (Object) getHostAppVersionCode()).toString());
        jsonUtil.setString(appInfo, "version_name", "5.0.4");
        jsonUtil.setString(appInfo, "id", ReaderModuleCoreState.Instance().isSDK() ? "com.fenvevo.merchant.reader.sdk" : getHostAppPackage());
        addKV("app", appInfo);
        if (ReaderModuleCoreState.Instance().isSDK()) {
            JSONObject hostAppInfo = new JSONObject();
            jsonUtil.setString(hostAppInfo, "version", LogMessageBuilder.create(EMPTY_STRING).append(getHostAppVersionCode()).toString());
            jsonUtil.setString(hostAppInfo, "target_sdk_version", EMPTY_STRING + getHostAppTargetSdkVersionCode());
            jsonUtil.setString(hostAppInfo, "id", getHostAppPackage());
            jsonUtil.setBool(hostAppInfo, "with_GSL", LocationHelper.hasGoogleLocationServicesAPI());
            addKV("host_app", hostAppInfo);
        }
    }

    public void addDeviceInfo() {
        this.addKV("device", getDeviceInfoObject(mIdentityModel));
    }

    /**
     * Returns this so calls can be chained, for example addKV("a", x).addKV("b", true). The
     * boolean, String and double overloads pick the matching JSONObject.put.
     */
    public jsonEnvelope addKV(String key, Object value) {
        addKV(jsonObject(), key, value);
        return this;
    }

    /**
     * Only the language part of the default locale, such as "en", while addLocale writes the full
     * form, such as "en_US".
     */
    public void addLanguage() {
        this.addKV("language", Locale.getDefault().getLanguage());
    }

    public void addLocale() {
        this.addKV("locale", Locale.getDefault().toString());
    }

    public JSONObject jsonObject() {
        return mParams;
    }

    public void setParams(JSONObject params) {
        this.mParams = params;
    }

    public jsonEnvelope(JSONObject params) {
        this.mParams = params;
    }

    public jsonEnvelope addKV(String key, boolean value) {
        addKV(jsonObject(), key, value);
        return this;
    }

    public jsonEnvelope addKV(String key, String value) {
        addKV(jsonObject(), key, value);
        return this;
    }

    public jsonEnvelope addKV(String key, double value) {
        addKV(jsonObject(), key, value);
        return this;
    }

    /**
     * Any exception from put is ignored and obj is returned unchanged. For instance, a NaN double
     * or a null key makes org.json throw, so that pair is simply not stored.
     */
    public static JSONObject addKV(JSONObject obj, String key, Object value) {
        try {
            obj.put(key, value);
        } catch (Exception e) {
        }
        return obj;
    }

    public static JSONObject addKV(JSONObject obj, String key, boolean value) {
        try {
            obj.put(key, value);
        } catch (Exception e) {
        }
        return obj;
    }

    public static JSONObject addKV(JSONObject obj, String key, String value) {
        try {
            obj.put(key, value);
        } catch (Exception e) {
        }
        return obj;
    }

    public static JSONObject addKV(JSONObject obj, String key, double value) {
        try {
            obj.put(key, value);
        } catch (Exception e) {
        }
        return obj;
    }
}
