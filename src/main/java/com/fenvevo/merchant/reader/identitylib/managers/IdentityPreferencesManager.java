/*
 * Stores and reads identity settings in one injected SharedPreferences: the user's country,
 * merchant codes, login-mode flags, a serial-number tracking flag, the time of the last successful
 * access-token check, and older user name, password hash and legacy token entries. Every getter
 * falls back to a fixed default (null, false or 0) when its key is absent. Writers either go
 * through setKV, which commits synchronously, or call apply directly, which updates memory at once
 * and writes to disk in the background. The class is a singleton, so every holder of it shares the
 * one preferences instance.
 */
package com.fenvevo.merchant.reader.identitylib.managers;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fenvevo.merchant.reader.jsonRpcUtilities.jsonUtil;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class IdentityPreferencesManager {
    /**
     * These three keys are public, unlike the rest; the two login flags are stored as separate
     * booleans, so nothing here stops both being true or both false.
     */
    public static final String PREFERENCE_LAST_LOGIN_WAS_NEW_AUTH_LOGIN = "LAST_LOGIN_WAS_NEW_AUTH_LOGIN";
    public static final String PREFERENCE_LAST_LOGIN_WAS_OLD_LOGIN = "LAST_LOGIN_WAS_OLD_LOGIN";
    /**
     * Written by setPreviouslyLoggedInMerchant; no getter in this class reads it.
     */
    public static final String PREVIOUSLY_LOGGED_IN_MERCHANT = "PREVIOUSLY_LOGGED_IN_MERCHANT";

    @Deprecated
    private static final String PREFERENCE_USER_NAME = "user.name";
    @Deprecated
    private static final String PREFERENCE_PASSWORD = "user.password";
    @Deprecated
    private static final String PREFERENCE_LEGACY_TOKEN = "user.token";
    private static final String PREFERENCE_REGISTER_SERIAL_NUMBER = "register.serialnumber";
    private static final String PREFERENCE_LAST_LOGGED_IN_MID = "user.lastMid";
    private static final String PREFERENCE_COUNTRY = "user.country";
    private static final String PREFERENCE_LAST_ACCESS_TOKEN_SUCCESSFUL_CHECK_IN_TIME_MILLIS = "user.lastAccessTokenSuccessfulCheck";

    private final SharedPreferences mPreferences;

    @Inject
    public IdentityPreferencesManager(SharedPreferences preferences) {
        mPreferences = preferences;
    }

    public String getCountry() {
        return mPreferences.getString(PREFERENCE_COUNTRY, null);
    }

    @Deprecated
    public String getEmailAddress() {
        return mPreferences.getString(PREFERENCE_USER_NAME, null);
    }

    @Deprecated
    public String getHashedPassword() {
        return mPreferences.getString(PREFERENCE_PASSWORD, null);
    }

    public boolean getIsRegisterSerialNumberBeenTracked() {
        return mPreferences.getBoolean(PREFERENCE_REGISTER_SERIAL_NUMBER, false);
    }

    /**
     * A result of 0 means no successful check has been recorded yet.
     */
    public long getLastAccessTokenSuccessfulCheckTimeInMilliseconds() {
        return mPreferences.getLong(PREFERENCE_LAST_ACCESS_TOKEN_SUCCESSFUL_CHECK_IN_TIME_MILLIS, 0);
    }

    public String getLastLoggedInMerchantCode() {
        return mPreferences.getString(PREFERENCE_LAST_LOGGED_IN_MID, null);
    }

    @Deprecated
    public String getLegacyToken() {
        return mPreferences.getString(PREFERENCE_LEGACY_TOKEN, null);
    }

    public boolean getWasLastLoginNewAuthLogin() {
        return mPreferences.getBoolean(PREFERENCE_LAST_LOGIN_WAS_NEW_AUTH_LOGIN, false);
    }

    public boolean getWasLastLoginOldLogin() {
        return mPreferences.getBoolean(PREFERENCE_LAST_LOGIN_WAS_OLD_LOGIN, false);
    }

    public void setCountry(String country) {
        mPreferences.edit().putString(PREFERENCE_COUNTRY, country).apply();
    }

    @Deprecated
    public void setHashedPassword(final String hashedPassword) {
        setKV(PREFERENCE_PASSWORD, hashedPassword);
    }

    public void setIsRegisterSerialNumberBeenTracked(boolean state) {
        mPreferences.edit().putBoolean(PREFERENCE_REGISTER_SERIAL_NUMBER, state).apply();
    }

    /**
     * Uses commit, so the write reaches disk before returning and blocks the calling thread, and
     * its boolean result is dropped. A null value removes the key, so the matching getter then
     * returns its null default.
     */
    public void setKV(final String key, final String value) {
        mPreferences.edit().putString(key, value).commit();
    }

    public void setLastAccessTokenSuccessfulCheckTimeMillis(long checkTimeMillis) {
        mPreferences.edit().putLong(PREFERENCE_LAST_ACCESS_TOKEN_SUCCESSFUL_CHECK_IN_TIME_MILLIS, checkTimeMillis).apply();
    }

    public void setLastLoggedInMerchantCode(String merchantCode) {
        setKV(PREFERENCE_LAST_LOGGED_IN_MID, merchantCode);
    }

    @Deprecated
    public void setLegacyToken(String legacyToken) {
        setKV(PREFERENCE_LEGACY_TOKEN, legacyToken);
    }

    @Deprecated
    public void setPassword(String password) {
        // A null or empty password stores null, which clears the entry; any other password is
        // stored as the result of jsonUtil.sha256, under the same key setHashedPassword writes to.
        String encryptedPassword = !TextUtils.isEmpty(password) ? jsonUtil.sha256(password) : null;
        setKV(PREFERENCE_PASSWORD, encryptedPassword);
    }

    /**
     * Uses apply, unlike setLastLoggedInMerchantCode, which commits synchronously through setKV.
     */
    public void setPreviouslyLoggedInMerchant(String merchantCode) {
        mPreferences.edit().putString(PREVIOUSLY_LOGGED_IN_MERCHANT, merchantCode).apply();
    }

    @Deprecated
    public void setUserName(String userName) {
        setKV(PREFERENCE_USER_NAME, userName);
    }

    public void setWasLastLoginNewAuthLogin(boolean wasLastLoginNewAuthLogin) {
        mPreferences.edit().putBoolean(PREFERENCE_LAST_LOGIN_WAS_NEW_AUTH_LOGIN, wasLastLoginNewAuthLogin).apply();
    }

    public void setWasLastLoginOldLogin(boolean wasLastLoginOldLogin) {
        mPreferences.edit().putBoolean(PREFERENCE_LAST_LOGIN_WAS_OLD_LOGIN, wasLastLoginOldLogin).apply();
    }
}
