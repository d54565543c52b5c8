/*
 * Square image-only button whose background and image color come from a SumUpButtonType, with an
 * optional destructive variant layered on top for the primary, secondary and tertiary types. XML
 * attributes are read once at construction into type, size, isDestructive and the enabled state.
 * Setting type applies the normal style, and setting isDestructive to true then swaps in
 * destructive resources, so type must be applied first. Enabling or disabling reapplies both in
 * that order, and measuring forces both dimensions to the height taken from the size's theme
 * attribute.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageButton
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.components.SumUpButtonBase.ButtonSize
import com.fenvevo.designlib.circuitui.extensions.getDimensionAsInt
import com.fenvevo.designlib.circuitui.models.SumUpButtonType
import com.fenvevo.designlib.circuitui.models.getButtonTypeFromIndex
import com.fenvevo.designlib.circuitui.utils.ViewUtils

/**
 * Implements an Image Button with a [SumUpButtonType], a [ButtonSize] and an optional
 * destructive style.
 */
class SumUpImageButton : AppCompatImageButton {

    /**
     * Setting false only stores the flag and loads no resources. Setting true overrides what type
     * applied: a TERTIARY button gets both the tertiary destructive image color and background,
     * while PRIMARY changes only its background.
     */
    var isDestructive: Boolean = false
        set(value) {
            field = value
            if (!value) return

            when (type) {
                SumUpButtonType.PRIMARY -> {
                    updateBackground(R.drawable.sumup_btn_primary_destructive_background)
                }
                SumUpButtonType.SECONDARY -> {
                    updateImageColor(R.color.sumup_btn_secondary_destructive_text)
                    updateBackground(R.drawable.sumup_btn_secondary_destructive_background)
                }
                SumUpButtonType.TERTIARY -> {
                    updateImageColor(R.color.sumup_btn_tertiary_destructive_text)
                    updateBackground(R.drawable.sumup_btn_tertiary_destructive_background)
                }
                else -> {
                    // No destructive style for other types
                }
            }
        }

    /**
     * Every assignment, even of the same value, reloads the type's background and image color;
     * setEnabled relies on this to refresh the style.
     */
    var type: SumUpButtonType = SumUpButtonType.PRIMARY
        set(value) {
            field = value
            updateBackground(value.backgroundDrawableRes)
            updateImageColor(value.textColorRes)
        }

    /**
     * Plain field with no setter; it is GIGA unless the sumupButtonSize attribute selects KILO,
     * and onMeasure reads it to choose the height attribute.
     */
    var size: ButtonSize = ButtonSize.GIGA

    @JvmOverloads
    constructor(
        context: Context
    ) : super(context) {
        // Horizontal padding uses the giga icon-only margin whatever the size. Minimum width is
        // resolved before attributes are read, so it reflects the default GIGA size.
        val sidePadding = context.getDimensionAsInt(R.dimen.button_icon_only_margin_giga)
        setPadding(
            /* left = */ sidePadding,
            /* top = */ 0,
            /* right = */ sidePadding,
            /* bottom = */ 0
        )
        minimumWidth = ViewUtils.obtainDimenAttributeValueInPx(context, getBtnHeight(size)).toInt()
    }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs) {
        val sidePadding = context.getDimensionAsInt(R.dimen.button_icon_only_margin_giga)
        setPadding(
            /* left = */ sidePadding,
            /* top = */ 0,
            /* right = */ sidePadding,
            /* bottom = */ 0
        )
        minimumWidth = ViewUtils.obtainDimenAttributeValueInPx(context, getBtnHeight(size)).toInt()
        extractAttributes(attrs, 0)
    }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet,
        defStyleAttrs: Int
    ) : super(context, attrs, defStyleAttrs) {
        val sidePadding = context.getDimensionAsInt(R.dimen.button_icon_only_margin_giga)
        setPadding(
            /* left = */ sidePadding,
            /* top = */ 0,
            /* right = */ sidePadding,
            /* bottom = */ 0
        )
        minimumWidth = ViewUtils.obtainDimenAttributeValueInPx(context, getBtnHeight(size)).toInt()
        extractAttributes(attrs, defStyleAttrs)
    }

    /**
     * Maps a size to the theme attribute that holds its height; each caller resolves that
     * attribute to pixels through ViewUtils.
     */
    @AttrRes
    private fun getBtnHeight(size: ButtonSize) = when (size) {
        ButtonSize.GIGA -> R.attr.sumupButtonHeightGiga
        ButtonSize.KILO -> R.attr.sumupButtonHeightKilo
    }

    /**
     * The parent's specs are ignored, and width and height are both measured EXACTLY at the
     * resolved height. If the attribute resolves to 48px, for example, the view measures 48x48.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val newMeasureSpec = MeasureSpec.makeMeasureSpec(
            ViewUtils.obtainDimenAttributeValueInPx(context, getBtnHeight(size)).toInt(),
            MeasureSpec.EXACTLY
        )
        super.onMeasure(newMeasureSpec, newMeasureSpec)
    }

    private fun extractAttributes(
        attrs: AttributeSet,
        defStyle: Int
    ) {
        // Values come from the XML attributes and then the defStyle theme attribute; the final 0
        // means there is no fallback style resource.
        val typedArray: TypedArray = context.theme.obtainStyledAttributes(
            attrs, R.styleable.SumUpImageButton, defStyle, 0
        )
        try {
            // Order matters: type is applied before isDestructive so the destructive resources
            // overwrite the normal ones. isEnabled comes last, and its setEnabled call reapplies
            // both.
            this.type = getButtonTypeFromIndex(
                typedArray.getInt(R.styleable.SumUpImageButton_sumupButtonType, 0)
            )
            // Index 0 maps to GIGA and 1 to KILO; any other value, or a missing attribute, falls
            // back to GIGA.
            this.size = when (typedArray.getInt(R.styleable.SumUpImageButton_sumupButtonSize, 0)) {
                SUPPORTED_SIZE_GIGA -> ButtonSize.GIGA
                SUPPORTED_SIZE_KILO -> ButtonSize.KILO
                else -> ButtonSize.GIGA
            }
            this.isDestructive = typedArray.getBoolean(
                R.styleable.SumUpImageButton_sumupButtonIsDestructive, false
            )
            // When android:enabled is absent this keeps the current state, but the value still
            // passes through the overridden setEnabled.
            this.isEnabled = typedArray.getBoolean(
                R.styleable.SumUpImageButton_android_enabled, this.isEnabled
            )
        } finally {
            // The TypedArray is recycled even if reading throws.
            typedArray.recycle()
        }
    }

    private fun updateBackground(@DrawableRes backgroundRes: Int) {
        background = ViewUtils.getDrawable(context, backgroundRes)
    }

    /**
     * Builds a drawable from the current image drawable and the color resource through ViewUtils,
     * then sets it through the superclass setter.
     */
    private fun updateImageColor(@ColorRes colorTextRes: Int) {
        val colorStateList: Drawable = ViewUtils
            .getDrawableWithColorStateList(context, drawable, colorTextRes)
        super.setImageDrawable(colorStateList)
    }

    override fun setEnabled(active: Boolean) {
        // These self-assignments rerun the setters, reloading the type style and then the
        // destructive style before the enabled state changes.
        type = type
        isDestructive = isDestructive
        super.setEnabled(active)
    }

    /**
     * Integer values of the sumupButtonSize attribute, matched in extractAttributes.
     */
    companion object {
        private const val SUPPORTED_SIZE_GIGA = 0
        private const val SUPPORTED_SIZE_KILO = 1
    }
}
