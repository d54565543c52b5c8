/*
 * Describes one logo entry: size limits, usage, type and a list of BrandingImage variants. It
 * selects a usable image URL for a requested usage and resolution. Gson's SerializedName maps the
 * size fields to the JSON keys "maxwidth" and "maxheight".
 */
package com.fenvevo.merchant.reader.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.Iterator;
import java.util.List;

public class BrandingLogo {

    @SerializedName("maxwidth") public int mMaxWidth;
    @SerializedName("maxheight") public int mMaxHeight;
    public String mUsage;
    public String mType;

    public List<BrandingImage> mImages;

    public BrandingLogo() {
        mMaxWidth = 0;
        mMaxHeight = 0;
        // The images list starts null, so it must be filled, for example by deserialization,
        // before a matching usage is looked up.
        mImages = null;
    }

    public String getImageUrlForUsageAndResolution(String usage, String resolution) {
        String resolutionImageUrl = null;
        if (usage.equalsIgnoreCase(getUsage())) {
            if (!getImages().isEmpty()) {
                Iterator<BrandingImage> brandingImageIterator = getImages().iterator();
                while (brandingImageIterator.hasNext()) {
                    BrandingImage image = brandingImageIterator.next();
                    if (image.getResolution().equalsIgnoreCase(resolution)) {
                        if (!TextUtils.isEmpty(image.getUrl()) && image.getUrl().startsWith(
                                "http")) {
                            resolutionImageUrl = image.getUrl();
                            break;
                        }
                    }
                }
            }
        }

        return resolutionImageUrl;
    }

    public List<BrandingImage> getImages() {
        return mImages;
    }

    public int getMaxHeight() {
        return mMaxHeight;
    }

    public int getMaxWidth() {
        return mMaxWidth;
    }

    public String getType() {
        return mType;
    }

    public String getUsage() {
        return mUsage;
    }
}
