/*
 * Holds phone-number rules per Country, together with the local country.
 * getValidationRuleForCountry searches the countries list and caches each answer in a map built on
 * first use.
 */
package com.fenvevo.merchant.reader.serverdriven.model;

import android.text.TextUtils;

import com.fenvevo.android.logging.Log;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("WeakerAccess")
public class PhoneSpec implements Serializable {

    private Country mLocalCountry;
    /**
     * Starts as an empty list, so searching before setCountries is called finds nothing instead of
     * failing.
     */
    private List<Country> mCountries = Collections.emptyList();
    private Map<String, Country> mMap;

    public PhoneSpec() {
    }

    public List<Country> getCountries() {
        return mCountries;
    }

    public Country getLocalCountry() {
        // Logs an error but still returns the value, which may be null or have an empty code.
        if (mLocalCountry == null || TextUtils.isEmpty(mLocalCountry.getCountryCode())) {
            Log.e("Local country spec is null or otherwise invalid!");
        }
        return mLocalCountry;
    }

    private Country findRuleFor(String countryCode) {
        for (Country country : mCountries) {
            // Compares country codes without regard to case. A Country with a null code throws
            // NullPointerException here.
            if (country.getCountryCode().equalsIgnoreCase(countryCode)) {
                return country;
            }
        }
        return null;
    }

    /**
     * Caches by the exact string given, so us and US get separate entries. Because containsKey is
     * checked, null results are cached too, and a code that matches no rule is searched only once.
     * The cache is not cleared when setCountries replaces the list.
     */
    public Country getValidationRuleForCountry(String countryCode) {
        if (mMap == null) {
            mMap = new HashMap<>();
        }

        if (!mMap.containsKey(countryCode)) {
            mMap.put(countryCode, findRuleFor(countryCode));
        }

        return mMap.get(countryCode);
    }

    public void setCountries(List<Country> countries) {
        mCountries = countries;
    }

    public void setLocalCountry(Country localCountry) {
        mLocalCountry = localCountry;
    }
}
