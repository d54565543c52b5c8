/*
 * Holds the signed-in merchant's business profile and login state in one shared singleton and
 * answers user-detail queries from it. JSON from login or other events is parsed into a second,
 * throwaway IdentityModel; updateUserData then copies only its Business into this instance, and
 * the legacy login path also takes its access token and persists it through
 * IdentityPreferencesManager. Getters walk the Business, Country, Currency and MerchantCategory
 * chain and return null as soon as any link is missing. IdentityAuthLoginToggle decides whether
 * the token comes from the auth provider's cache or from the legacy field, and it also changes
 * what isLoggedIn requires.
 */
package com.fenvevo.merchant.reader.identitylib.models;

import com.fenvevo.base.common.config.UserDetailsProvider;
import com.google.gson.annotations.SerializedName;
import com.fenvevo.identity.auth.api.sso.provider.AuthRequestProvider;
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginToggle;
import com.fenvevo.merchant.reader.identitylib.managers.IdentityPreferencesManager;
import com.fenvevo.merchant.reader.identitylib.network.rpcEvents.rpcEventLogin;
import com.fenvevo.merchant.reader.identitylib.util.Utils;
import com.fenvevo.merchant.reader.network.parser.JsonHelperFactory;
import com.fenvevo.merchant.reader.network.parser.JsonParsingException;

import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

@Singleton
public class IdentityModel implements UserDetailsProvider {
    private final IdentityAuthLoginToggle mIdentityAuthLoginToggle;
    private final AuthRequestProvider mAuthRequestProvider;
    private final IdentityPreferencesManager mIdentityPreferencesManager;
    public final Utils.DeviceUuidFactory mDeviceUUID;
    /**
     * Set only through setIsLoggedInWithAuth here; isLoggedIn reads it only when the auth toggle
     * is on.
     */
    public boolean mIsLoggedInWithAuth = false;
    public boolean mHasJWTToken = false;

    /**
     * Starts null and is replaced as a whole by updateUserData after each successful parse, which
     * is why every business getter checks it first.
     */
    public Business mBusiness;

    @Deprecated
    @SerializedName("accesstoken")
    public String mAccessToken;

    @Inject
    public IdentityModel(IdentityAuthLoginToggle identityAuthLoginToggle,
                         AuthRequestProvider authRequestProvider,
                         IdentityPreferencesManager identityPreferencesManager,
                         Utils.DeviceUuidFactory deviceUuidFactory) {
        mIdentityAuthLoginToggle = identityAuthLoginToggle;
        mAuthRequestProvider = authRequestProvider;
        mIdentityPreferencesManager = identityPreferencesManager;
        mDeviceUUID = deviceUuidFactory;
    }

    /**
     * Copies only the Business from the parsed model; the token and login flags on this instance
     * keep their current values.
     */
    private void updateUserData(IdentityModel model) {
        Objects.toString(model);
        this.mBusiness = model.getBusiness();
    }

    /**
     * Maps null to an empty string so the caller always gets a non-null name.
     */
    private static String validate(String input) {
        return input == null ? "" : input;
    }

    @Deprecated
    public void clearAccessToken() {
        setAccessToken(null);
    }

    @Deprecated
    public String getAccessToken() {
        // A null toggle is treated as disabled, so the legacy mAccessToken is returned.
        if (mIdentityAuthLoginToggle != null && mIdentityAuthLoginToggle.isEnabled()) {
            return mAuthRequestProvider.getCachedToken();
        } else {
            return mAccessToken;
        }
    }

    public Business getBusiness() {
        return mBusiness;
    }

    public String getBusinessCategoryCode() {
        // Yields null when either the business or its category is missing; the category's own code
        // may also be null.
        if (getBusiness() != null && getBusiness().getMerchantCategory() != null) {
            return getBusiness().getMerchantCategory().getCode();
        }
        return null;
    }

    public String getBusinessCountryCode() {
        // Each link of the business, country and ISO-code chain is checked, so any missing part
        // yields null rather than an exception.
        if (getBusiness() != null && getBusiness().getCountry() != null && getBusiness().getCountry().getIsoCode() != null) {
            return getBusiness().getCountry().getIsoCode();
        }
        return null;
    }

    public String getBusinessName() {
        return getBusiness() != null ? getBusiness().getBusinessName() : null;
    }

    public UUID getDeviceUUID() {
        return mDeviceUUID.getDeviceUuid();
    }

    public String getEnglishBusinessCountryName() {
        if (getBusiness() != null && getBusiness().getCountry() != null && getBusiness().getCountry().getIsoCode() != null) {
            String isoCode = getBusiness().getCountry().getIsoCode();
            // Uses the ISO code as the region of an English locale and asks for the name in
            // English, so for example "DE" gives "Germany" whatever the device language.
            return new Locale("en", isoCode).getDisplayCountry(new Locale("en"));
        }
        return null;
    }

    public String getLocalisedBusinessCountryName() {
        if (getBusiness() != null && getBusiness().getCountry() != null && getBusiness().getCountry().getIsoCode() != null) {
            String isoCode = getBusiness().getCountry().getIsoCode();
            // Here getDisplayCountry uses the device's default locale, so on a device set to
            // German "DE" gives "Deutschland".
            String name = new Locale("en", isoCode).getDisplayCountry();
            // Falls back to the server's English name when the platform has no display name for the
            // code (it then returns the code itself or ""), with null mapped to "".
            return name == null || name.isEmpty() || name.equalsIgnoreCase(isoCode)
                    ? validate(getBusiness().getCountry().getEnName()) : name;
        }
        return null;
    }

    public String getMerchantCode() {
        return getBusiness() != null ? getBusiness().getMerchantCode() : null;
    }

    public String getServerCurrencyCode() {
        // Only the currency's code is returned; a currency that is present but has a null code
        // still yields null.
        if (getBusiness() != null && getBusiness().getCountry() != null && getBusiness().getCountry().getCurrency() != null) {
            return getBusiness().getCountry().getCurrency().getCode();
        }
        return null;
    }

    /**
     * Boxes the primitive flag, so the result is never null.
     */
    public Boolean hasJWTToken() {
        return this.mHasJWTToken;
    }

    public boolean isLoggedIn() {
        // With the toggle on, a cached token alone is not enough: setIsLoggedInWithAuth(true) must
        // also have been called. With it off, any non-null legacy token counts as logged in. The
        // toggle must be non-null here, since isEnabled is called on it directly.
        if (mIdentityAuthLoginToggle.isEnabled()) {
            return mIsLoggedInWithAuth && getAccessToken() != null;
        } else {
            return getAccessToken() != null;
        }
    }

    public void processEvent(JSONObject jsonObject) {
        Objects.toString(jsonObject);
        try {
            // Parses into a separate IdentityModel rather than into this one, so only what
            // updateUserData copies takes effect; on a parse failure the stack trace is printed
            // and the existing data is kept.
            IdentityModel identityModel = JsonHelperFactory.getParser().parse(jsonObject, IdentityModel.class);
            updateUserData(identityModel);
        } catch (JsonParsingException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void processLoginEvent(rpcEventLogin parser) {
        Objects.toString(parser);
        try {
            // The token read from the parsed model is kept in memory and also committed to
            // preferences; if it is null, both the field and the saved legacy entry are cleared.
            IdentityModel model = JsonHelperFactory.getParser().parse(parser.getResultObject(), IdentityModel.class);
            this.mAccessToken = model.getAccessToken();
            mIdentityPreferencesManager.setLegacyToken(model.getAccessToken());
            updateUserData(model);
        } catch (JsonParsingException e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public void setAccessToken(String accessToken) {
        mAccessToken = accessToken;
    }

    /**
     * hasJWTToken must not be null: it is unboxed into the primitive field, and a null throws
     * NullPointerException.
     */
    public void setHasJWTToken(Boolean hasJWTToken) {
        this.mHasJWTToken = hasJWTToken;
    }

    public void setIsLoggedInWithAuth(boolean loggedIn) {
        mIsLoggedInWithAuth = loggedIn;
    }

    /**
     * Business, Country, Currency and MerchantCategory are plain nested holders with public
     * fields; any of their references may be null after parsing, so IdentityModel's getters check
     * each level.
     */
    public static class Business {
        public String mBusinessName;
        @SerializedName("address_line_1")
        public String mAddressLine1;
        @SerializedName("address_line_2")
        public String mAddressLine2;
        public String mCity;
        public String mPostCode;
        public Country mCountry;
        public String mMerchantCode;
        public MerchantCategory mMerchantCategory;

        public String getAddressLine1() {
            return mAddressLine1;
        }

        public String getAddressLine2() {
            return mAddressLine2;
        }

        public String getBusinessName() {
            return mBusinessName;
        }

        public String getCity() {
            return mCity;
        }

        public Country getCountry() {
            return mCountry;
        }

        public MerchantCategory getMerchantCategory() {
            return mMerchantCategory;
        }

        public String getMerchantCode() {
            return mMerchantCode;
        }

        public String getPostCode() {
            return mPostCode;
        }
    }

    public static class MerchantCategory {
        public String mCode;

        public String getCode() {
            return mCode;
        }
    }

    public static class Country {
        public Currency mCurrency;
        public String mEnName;
        public String mIsoCode;

        public Currency getCurrency() {
            return mCurrency;
        }

        public String getEnName() {
            return mEnName;
        }

        public String getIsoCode() {
            return mIsoCode;
        }
    }

    public static class Currency {
        public String mCode;
        public String mDescription;

        public String getCode() {
            return mCode;
        }

        public String getDescription() {
            return mDescription;
        }
    }
}
