/*
 * Describes a checkout option with an ID, title, keyword list and image map. includesAir and
 * includesPinPlus test the keywords for "air" and "pin+" and return false when no keyword list is
 * set.
 */
package com.fenvevo.merchant.reader.models;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class CheckoutPreference {
    public static final String KEYWORD_PIN_PLUS = "pin+";
    private static final String KEYWORD_AIR = "air";

    private int mId;
    private Map<String, String> mImages;
    private List<String> mKeywords;
    private String mTitle;

    private CheckoutPreference() {

    }

    public int getId() {
        return mId;
    }

    public Map<String, String> getImages() {
        return mImages;
    }

    public List<String> getKeywords() {
        return mKeywords;
    }

    public String getTitle() {
        return mTitle;
    }

    public boolean includesAir() {
        // contains compares the exact text, so "Air" or "PIN+" does not count as a match.
        return mKeywords != null && mKeywords.contains(KEYWORD_AIR);
    }

    public boolean includesPinPlus() {
        return mKeywords != null && mKeywords.contains(KEYWORD_PIN_PLUS);
    }

    public CheckoutPreference(int id, String title, String... keywords) {
        mId = id;
        mTitle = title;
        // Arrays.asList wraps the varargs array in a fixed-size list, so adding or removing
        // keywords through getKeywords throws UnsupportedOperationException.
        mKeywords = Arrays.asList(keywords);
    }
}
