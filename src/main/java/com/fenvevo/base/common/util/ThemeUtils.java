package com.fenvevo.base.common.util;

import android.content.Context;
import android.util.TypedValue;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

public class ThemeUtils {

    private ThemeUtils() {
    }

    /**
     * The colour that the context's theme gives the attribute, whether a colour or a reference to
     * one; 0 (transparent) when the theme has none.
     */
    @ColorInt
    public static int getColorFromThemeAttribute(@AttrRes int attribute, Context context) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attribute, value, true)) {
            return 0;
        }
        return value.resourceId != 0 ? ContextCompat.getColor(context, value.resourceId) : value.data;
    }
}
