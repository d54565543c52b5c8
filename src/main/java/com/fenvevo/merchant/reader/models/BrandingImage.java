/*
 * Holds one branding image's resolution label and URL; both start as empty strings rather than
 * null, so BrandingLogo's matching can call string methods on a fresh instance.
 */
package com.fenvevo.merchant.reader.models;

public class BrandingImage {
    private String mResolution;
    private String mUrl;

    public BrandingImage() {
        mResolution = "";
        mUrl = "";
    }

    public String getResolution() {
        return mResolution;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setResolution(String resolution) {
        mResolution = resolution;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
