/*
 * Builds a MaterialButton whose size metrics and colors come from two enum values read from XML
 * attributes. Construction reads the attributes into an OttoButtonAttr, applies fixed defaults,
 * then applies the type's dimensions and the style's color lists, and finally calls
 * setAccessibleTouchTarget. setType and setStyle are public, so callers can change either one
 * later, and each reloads its resources from the enum's resource IDs. The pill-shaped corner
 * radius is computed once, from the height at the first layout.
 */
package com.zalsavel.ui.components.button

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.Gravity
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.button.MaterialButton
import com.zalsavel.ui.extentions.removeUnderline
import com.zalsavel.ui.extentions.setAccessibleTouchTarget
import com.zalsavel.ui.extentions.setUnderline
import com.torlatro.internallibgenerator.R

/**
    [OttoButton] is component showing button with multiple styles and types (see [OttoButtonAttr]).
    It extends Material [MaterialButton].
 */
class OttoButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MaterialButton(context, attrs, defStyleAttr) {

    /**
     * Set once in initAttributes and read by initUI, so the init block must call initAttributes
     * first.
     */
    private lateinit var componentAttributes: OttoButtonAttr

    init {
        initAttributes(attrs)
        initUI()
    }

    private fun initAttributes(attrs: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.OttoButton)
        componentAttributes = OttoButtonAttr(attributes)
    }

    private fun initUI() {
        setDefaultAttributes()
        setType(componentAttributes.type)
        setStyle(componentAttributes.style)
        setAccessibleTouchTarget(this)
    }

    private fun setDefaultAttributes() {
        isAllCaps = false
        isClickable = true
        typeface = ResourcesCompat.getFont(context, R.font.zen_screen)
        letterSpacing = 0f
        val paddingHorizontal = resources.getDimensionPixelSize(R.dimen.grid_2x)
        // Only the horizontal padding is replaced, and the top and bottom keep their current
        // values.
        setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom)
        insetTop = 0
        insetBottom = 0
        iconPadding = resources.getDimensionPixelSize(R.dimen.grid_1x)
        iconGravity = ICON_GRAVITY_TEXT_START
        gravity = Gravity.CENTER
        setDefaultCornerRadius()
    }

    /**
        Sets the corner radius as half of the component height.
     */
    private fun setDefaultCornerRadius() {
        addOnLayoutChangeListener(
            object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
                ) {
                    // This uses integer division, so a 48 px tall button gets radius 24 and a 45
                    // px one gets 22.
                    cornerRadius = measuredHeight / 2
                    // Because the listener removes itself after the first layout, later height
                    // changes, such as one from a later setType, leave the radius unchanged.
                    removeOnLayoutChangeListener(this)
                }
            },
        )
    }

    /**
        @param type this will update metrics such as min height, text size and line height
     */
    fun setType(type: OttoButtonTypes) {
        minHeight = resources.getDimensionPixelSize(type.minHeight)
        // getDimension already returns pixels, so COMPLEX_UNIT_PX stops the size from being scaled
        // a second time.
        setTextSize(COMPLEX_UNIT_PX, resources.getDimension(type.textSize))
        val lightHeight = resources.getDimensionPixelSize(type.lineHeight)
        TextViewCompat.setLineHeight(this, lightHeight)
    }

    /**
        @param style this will update colors such as stroke color, ripple color, etc.
     */
    fun setStyle(style: OttoButtonStyles) {
        strokeColor = ResourcesCompat.getColorStateList(resources, style.strokeColor, context.theme)
        backgroundTintList = ResourcesCompat.getColorStateList(resources, style.backgroundTint, context.theme)
        rippleColor = ResourcesCompat.getColorStateList(resources, style.rippleColor, context.theme)
        strokeWidth = resources.getDimensionPixelSize(style.strokeWidth)
        iconTint = ResourcesCompat.getColorStateList(resources, style.iconTint, context.theme)
        setTextColor(ResourcesCompat.getColorStateList(resources, style.textColor, context.theme))
        // Only the two inline styles call setUnderline, and every other style calls
        // removeUnderline, so switching away from an inline style at runtime goes through
        // removeUnderline.
        if (style == OttoButtonStyles.INLINE || style == OttoButtonStyles.INLINE_DESTRUCTIVE) {
            setUnderline(this)
        } else {
            removeUnderline(this)
        }
    }
}
