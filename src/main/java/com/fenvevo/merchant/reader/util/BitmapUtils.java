package com.fenvevo.merchant.reader.util;

import android.content.Context;

import com.fenvevo.merchant.reader.R;

import java.util.Map;

public class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * The URL of the image for this screen's density: the server keys the images by the density
     * folder that sumup_setting_image_folder names for the device; null when that one is missing.
     */
    public static String getImageUrlForScreenConfiguration(Context context, Map<String, ?> images) {
        if (images == null) {
            return null;
        }
        Object url = images.get(context.getString(R.string.sumup_setting_image_folder));
        return url == null ? null : url.toString();
    }
}
