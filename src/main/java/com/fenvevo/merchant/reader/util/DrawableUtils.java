package com.fenvevo.merchant.reader.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.drawable.DrawableCompat;

import com.fenvevo.base.common.util.ThemeUtils;

/**
 * Drawables tinted with the colour that the context's theme gives an attribute.
 */
public class DrawableUtils {

    private DrawableUtils() {
    }

    public static Drawable getColoredDrawable(Context context, int drawableRes, int colorAttr) {
        return tint(AppCompatResources.getDrawable(context, drawableRes), context, colorAttr);
    }

    public static Drawable getColoredVectorDrawable(Context context, int drawableRes, int colorAttr) {
        return getColoredDrawable(context, drawableRes, colorAttr);
    }

    public static void setColoredDrawableBackground(View view, int drawableRes, int colorAttr) {
        view.setBackground(getColoredDrawable(view.getContext(), drawableRes, colorAttr));
    }

    private static Drawable tint(Drawable drawable, Context context, int colorAttr) {
        // mutate() keeps the tint off the other users of the same drawable resource.
        Drawable tinted = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(tinted, ThemeUtils.getColorFromThemeAttribute(colorAttr, context));
        return tinted;
    }
}
