/*
 * An abstract MaterialButton base that fixes text, sizing and press styling, while subclasses
 * supply textColorRes and call the protected update helpers for text color, icon and background.
 * Setting size pushes horizontal padding and corner radius, and onMeasure forces an exact height
 * taken from a theme attribute for that size. After each measure, icon padding and tint are
 * reapplied from textColorRes. Turning isWithExtraOptions on installs an end-aligned chevron,
 * which setIconGravity otherwise refuses. Pressing moves insetTop down by a dimension, and
 * releasing moves it back.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.graphics.Typeface
import android.text.Spanned
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

import com.google.android.material.button.MaterialButton
import com.fenvevo.android.logging.Log
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.extensions.capitalizeFirstLetter
import com.fenvevo.designlib.circuitui.extensions.getDimensionAsInt
import com.fenvevo.designlib.circuitui.utils.ViewUtils

/**
 * Custom [MaterialButton] which allows applying the mutually exclusive button styling variant and size.
 * Styling: font, background, text case, alignment, padding, size.
 */
abstract class SumUpButtonBase : MaterialButton {

    companion object {
        /**
         * Applied in init so button text stays on a single line.
         */
        private const val MAX_LINES: Int = 1
        /**
         * Only checked once in init and only logged, so longer text is still shown.
         */
        private const val MAX_TEXT_LENGTH = 20
    }

    /**
     * Resolved once at construction; it is the amount insetTop shifts while pressed.
     */
    private val topInsetPressedMargin: Int = context.getDimensionAsInt(R.dimen.button_pressed_top_inset_spacing)

    /**
     * When `true` the button will be rendered with an extra chevron on the right.
     */
    var isWithExtraOptions = false
        set(value) {
            // The field is stored before updateExtraOptionIcon because its iconGravity assignment
            // goes through setIconGravity, which rejects END unless this flag is already true.
            field = value
            if (!value) return
            updateExtraOptionIcon()
        }

    @get:ColorRes
    abstract val textColorRes: Int

    /**
     * The button styling can be either [ButtonSize.GIGA] or [ButtonSize.KILO], which defines paddings, corner radius and button height.
     */
    open var size: ButtonSize = ButtonSize.GIGA
        set(size) {
            field = size
            // The helper pads left and right only, with zero vertical padding, since height comes
            // from onMeasure.
            setPadding(context.getDimensionAsInt(size.margin))
            setButtonCornerRadius(context.getDimensionAsInt(size.cornerRadius))
        }

    /**
     * Defines the horizontal padding and the corner radius of the button.
     */
    enum class ButtonSize(@DimenRes val margin: Int, @DimenRes val cornerRadius: Int) {
        GIGA(R.dimen.button_margin_giga, R.dimen.circuit_ui_button_corner_radius),
        KILO(R.dimen.button_margin_kilo, R.dimen.circuit_ui_button_corner_radius_kilo)
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    init {
        isAllCaps = false
        isClickable = true
        isFocusable = true
        maxLines = MAX_LINES
        // Runs after the super constructor, so text set from XML is already present; overflow is
        // logged, not cut.
        if (text.length > MAX_TEXT_LENGTH) {
            Log.e("Button text cannot exceed $MAX_TEXT_LENGTH characters")

        }
        // The textSize setter expects sp, so the pixel value from the theme attribute is converted
        // back.
        textSize = ViewUtils.pxToSp(
            resources,
            ViewUtils.obtainDimenAttributeValueInPx(context, R.attr.sumupButtonTextSize)
        )
        typeface = Typeface.DEFAULT_BOLD
        maxWidth = ViewUtils.obtainDimenAttributeValueInPx(context, R.attr.sumupButtonMaxWidth).toInt()
        setButtonMinWidth(context.getDimensionAsInt(R.dimen.button_min_width))
        // Removes MaterialButton's default press elevation animation; pressed feedback comes from
        // the inset shift instead.
        stateListAnimator = null
        gravity = Gravity.CENTER
    }

    /**
     * Sets the text to the button, capitalizing its first letter unless the text is [Spanned].
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        // Spanned text passes through untouched so its styling spans survive.
        if (text is Spanned) {
            super.setText(text, type)
        } else {
            super.setText(text.capitalizeFirstLetter(), type)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is read on every measure, so a size change takes effect on the next layout
        // pass.
        val height = ViewUtils.obtainDimenAttributeValueInPx(
            context,
            when (size) {
                ButtonSize.GIGA -> R.attr.sumupButtonHeightGiga
                ButtonSize.KILO -> R.attr.sumupButtonHeightKilo
            }
        ).toInt()
        // EXACTLY overrides whatever height the parent offered.
        super.onMeasure(
            widthMeasureSpec,
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
        // Reapplied on every measure, so icon padding and tint follow the subclass's current
        // textColorRes.
        updateIconConfiguration(textColorRes)
    }

    override fun setIconGravity(iconGravity: Int) {
        // KILO is checked first, so no gravity is accepted at that size, including the chevron's.
        if (size == ButtonSize.KILO) {
            Log.e("Cannot use icon for buttons with Kilo size")
            return
        }
        if ((iconGravity == ICON_GRAVITY_END || iconGravity == ICON_GRAVITY_TEXT_END) && !isWithExtraOptions) {
            Log.e(
                "Cannot use an icon at the right of a button. " +
                    "If you want to show a chevron for more options use the `sumupButtonWithExtraOptions` attribute."
            )
            return
        }
        super.setIconGravity(iconGravity)
    }

    override fun setPressed(pressed: Boolean) {
        when {
            // Comparing with isPressed keeps repeated calls from stacking; with inset 6 and margin
            // 4, press gives 10 and release restores 6.
            pressed && !isPressed -> insetTop += topInsetPressedMargin
            !pressed && isPressed -> insetTop -= topInsetPressedMargin
        }
        super.setPressed(pressed)
    }

    protected fun setPadding(padding: Int) {
        setPadding(padding, 0, padding, 0)
    }

    /**
     * Set button's size ([ButtonSize.KILO]/[ButtonSize.GIGA]), Circuit UI defaults to [ButtonSize.GIGA]
     */
    fun setButtonSize(buttonSize: ButtonSize) {
        size = buttonSize
    }

    protected fun setButtonMinWidth(width: Int) {
        // Sets TextView's minWidth and View's minimumWidth, since measuring honours both.
        minWidth = width
        minimumWidth = width
    }

    protected fun updateTextColor(@ColorRes colorRes: Int) {
        setTextColor(AppCompatResources.getColorStateList(context, colorRes))
    }

    protected fun updateIconConfiguration(@ColorRes colorRes: Int) {
        iconPadding = context.getDimensionAsInt(R.dimen.button_icon_text_margin_giga)
        updateIconColor(colorRes)
    }

    protected fun updateIconColor(@ColorRes colorRes: Int) {
        when {
            // With extra options the chevron is tinted from textColorRes, and colorRes is ignored.
            isWithExtraOptions -> updateExtraOptionIcon()
            else -> iconTint = AppCompatResources.getColorStateList(context, colorRes)
        }
    }

    protected fun updateBackground(@DrawableRes drawableRes: Int) {
        background = ViewUtils.getDrawable(context, drawableRes)
    }

    private fun updateExtraOptionIcon() {
        icon = ViewUtils.getDrawable(context, R.drawable.sumup_ic_chevron_down_24)
        iconTint = AppCompatResources.getColorStateList(context, textColorRes)
        iconGravity = ICON_GRAVITY_END
    }

    private fun setButtonCornerRadius(buttonCornerRadius: Int) {
        cornerRadius = buttonCornerRadius
    }
}
