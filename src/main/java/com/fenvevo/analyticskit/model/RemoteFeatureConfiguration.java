/*
 * Holds three string lists, read by Gson from snake_case JSON keys, and decides from them whether
 * a feature applies to a country and merchant. isFeatureEnabled checks the opt-out list first and
 * then either opt-in list through safeContains; equals and hashCode compare the three lists by
 * value.
 */
package com.fenvevo.analyticskit.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * This model represents remote feature configuration.
 * It represents whether or not the feature should be included
 * based on the business_country or opt_in/out_merchants
 */
public class RemoteFeatureConfiguration {

    @SerializedName("opt_in_countries")
    private final List<String> mOptInCountries;

    @SerializedName("opt_in_merchant_codes")
    private final List<String> mOptInMerchantCodes;

    @SerializedName("opt_out_merchant_codes")
    private final List<String> mOptOutMerchantCodes;

    public RemoteFeatureConfiguration(List<String> optInCountries, List<String> optInMerchants, List<String> optOutMerchants) {
        this.mOptInCountries = optInCountries;
        this.mOptInMerchantCodes = optInMerchants;
        this.mOptOutMerchantCodes = optOutMerchants;
    }

    public List<String> getOptInCountries() {
        return mOptInCountries;
    }

    public List<String> getOptInMerchantCodes() {
        return mOptInMerchantCodes;
    }

    public List<String> getOptOutMerchantCodes() {
        return mOptOutMerchantCodes;
    }

    public boolean isFeatureEnabled(String countryCode, String merchantCode) {
        // Opt-out wins over both opt-ins: with opt-out ["M1"] and opt-in countries ["DE"], ("DE",
        // "M1") gives false, ("DE", "M2") gives true and ("FR", "M2") gives false.
        if (safeContains(mOptOutMerchantCodes, merchantCode)) {
            return false;
        }

        return safeContains(mOptInMerchantCodes, merchantCode)
                || safeContains(mOptInCountries, countryCode);
    }

    /**
     * A null element or null list counts as absent, so a list missing from the JSON behaves like
     * an empty one and a null code never matches.
     */
    private boolean safeContains(List<String> list, String element) {
        return element != null && (list != null && list.contains(element));
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        RemoteFeatureConfiguration that = (RemoteFeatureConfiguration) o;

        if (mOptInCountries != null ? !mOptInCountries.equals(that.mOptInCountries) : that.mOptInCountries != null)
            return false;
        if (mOptInMerchantCodes != null ? !mOptInMerchantCodes.equals(that.mOptInMerchantCodes) : that.mOptInMerchantCodes != null)
            return false;
        return mOptOutMerchantCodes != null ? mOptOutMerchantCodes.equals(that.mOptOutMerchantCodes) : that.mOptOutMerchantCodes == null;
    }

    @Override
    public int hashCode() {
        // Null lists add 0, matching equals, which treats two null lists as equal.
        int result = mOptInCountries != null ? mOptInCountries.hashCode() : 0;
        result = 31 * result + (mOptInMerchantCodes != null ? mOptInMerchantCodes.hashCode() : 0);
        result = 31 * result + (mOptOutMerchantCodes != null ? mOptOutMerchantCodes.hashCode() : 0);
        return result;
    }
}
