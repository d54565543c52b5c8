/*
 * Helpers that turn resources and theme attributes into drawables, colours and sizes, and convert
 * between dp, sp and pixels using the resources' display metrics. Each member is also static for
 * Java callers.
 */
package com.fenvevo.designlib.circuitui.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.material.color.MaterialColors

object ViewUtils {

    /**
     * A null from AppCompatResources becomes an IllegalArgumentException, so callers always get a
     * non-null drawable.
     */
    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes drawableRes: Int): Drawable =
        requireNotNull(AppCompatResources.getDrawable(context, drawableRes))

    /**
     * A tinted copy of the drawable; with no drawable, a transparent one.
     */
    @JvmStatic
    fun getDrawableWithColorStateList(context: Context, drawable: Drawable?, @ColorRes colorRes: Int): Drawable =
        DrawableCompat.wrap((drawable ?: ColorDrawable()).mutate()).also {
            DrawableCompat.setTintList(it, AppCompatResources.getColorStateList(context, colorRes))
        }

    /**
     * The colour the theme gives the attribute; throws if the theme has none.
     */
    @JvmStatic
    @ColorInt
    fun getColorFromAttr(context: Context, @AttrRes attr: Int): Int =
        MaterialColors.getColor(context, attr, ViewUtils::class.java.simpleName)

    /**
     * Resolves the attribute through the theme, then converts its dimension to pixels, so 8dp at
     * density 2 gives 16f.
     */
    @JvmStatic
    fun obtainDimenAttributeValueInPx(context: Context, @AttrRes attr: Int): Float =
        TypedValue().also { context.theme.resolveAttribute(attr, it, true) }.getDimension(context.resources.displayMetrics)

    @JvmStatic
    fun pxToSp(resources: Resources, px: Float): Float = px / resources.displayMetrics.scaledDensity

    /**
     * With density 3, 4 dp gives 12f. pxToSp divides by scaledDensity, which also follows the
     * user's font scale, so 24 px at scaledDensity 2 gives 12 sp.
     */
    @JvmStatic
    fun dpToPx(resources: Resources, dp: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics)
}
