/*
 * Size helpers for views. They take fractions of a view's laid-out width or height, size an
 * ImageView to a share of its parent's width while keeping its drawable's aspect ratio, and
 * convert dp to pixels through the display metrics.
 */
package com.fenvevo.merchant.reader.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

public final class ViewUtils {

    private ViewUtils() {
    }

    public static int getPercentOfWidth(View view, float percent) {
        // The cast truncates, so a width of 333 at 0.5 gives 166.
        return (int) (view.getWidth() * percent);
    }

    public static int getPercentOfHeight(View view, float percent) {
        return (int) (view.getHeight() * percent);
    }

    /**
     * Sizes the image view to the share of its parent's width, keeping its drawable's proportions.
     */
    public static void resizeImageView(ImageView imageView, float relativeSize) {
        int width = (int) (((View) imageView.getParent()).getWidth() * relativeSize);
        Drawable drawable = imageView.getDrawable();
        // With no drawable or no intrinsic width the view is made square. Otherwise a width of 300
        // with a 200x100 drawable gives 300*100/200 = 150.
        int height = drawable == null || drawable.getIntrinsicWidth() <= 0
                ? width : width * drawable.getIntrinsicHeight() / drawable.getIntrinsicWidth();
        imageView.getLayoutParams().width = width;
        imageView.getLayoutParams().height = height;
        // Needed so that the changed layout params take effect.
        imageView.requestLayout();
    }

    public static float convertDpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
