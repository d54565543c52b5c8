package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.util.AttributeSet

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

import com.fenvevo.designlib.circuitui.R

/**
 * Buttons for colored background.
 * Styling: font, background, text case, alignment, padding, size.
 */
@Suppress("TooManyFunctions")
class SumUpButtonOnColoredBackground : SumUpButtonBase {

    /**
     * Indicates the different button styling combinations for elements on a colored background.
     * Each combination defines the text color and the background drawable of the button:
     * * [PRIMARY_ON_GREEN]- primary button on a green background
     * * [PRIMARY_ON_YELLOW]- primary button on a yellow background
     * * [SECONDARY_ON_GREEN]- secondary button on a green background
     * * [SECONDARY_ON_YELLOW]- secondary button on a yellow background
     */
    enum class ButtonOnColoredBackgroundType(@ColorRes val textColorRes: Int, @DrawableRes val backgroundDrawableRes: Int) {
        PRIMARY_ON_GREEN(R.color.sumup_btn_primary_on_green_text, R.drawable.sumup_btn_primary_on_green_background),
        PRIMARY_ON_YELLOW(R.color.sumup_btn_primary_on_yellow_text, R.drawable.sumup_btn_primary_on_yellow_background),
        SECONDARY_ON_GREEN(R.color.sumup_btn_secondary_on_green_text, R.drawable.sumup_btn_secondary_on_green_background),
        SECONDARY_ON_YELLOW(R.color.sumup_btn_secondary_on_yellow_text, R.drawable.sumup_btn_secondary_on_yellow_background)
    }

    /**
     * Only the constructors that take attrs call setType, so the context-only constructor keeps
     * this default without applying its colors or background.
     */
    private var type = ButtonOnColoredBackgroundType.PRIMARY_ON_GREEN

    @get:ColorRes
    override val textColorRes
        get() = type.textColorRes

    constructor(context: Context) : super(context) {
        // Assigning size runs the setter, which applies padding and corner radius that the base
        // initializer skips.
        size = ButtonSize.GIGA
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        size = ButtonSize.GIGA
        extractAttributes(attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        size = ButtonSize.GIGA
        extractAttributes(attrs, defStyleAttr)
    }

    private fun setType(type: ButtonOnColoredBackgroundType) {
        this.type = type
        updateTextColor(type.textColorRes)
        updateIconConfiguration(type.textColorRes)
        updateBackground(type.backgroundDrawableRes)
    }

    /**
     * A defStyleAttr of 0 means no default style attribute is consulted.
     */
    private fun extractAttributes(attrs: AttributeSet, defStyleAttr: Int = 0) {
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.SumUpButtonOnColoredBackground,
            defStyleAttr,
            0
        ).apply {
            try {
                // A missing attribute reads as 0, which maps to primary.
                val typeIndex = getInt(
                    R.styleable.SumUpButtonOnColoredBackground_sumupButtonOnColoredBackgroundType,
                    0
                )
                // A missing attribute reads as 0, which maps to green. Any other value maps to
                // yellow.
                val backgroundColorIndex = getInt(
                    R.styleable.SumUpButtonOnColoredBackground_sumupButtonOnColoredBackgroundColorOfBackground,
                    0
                )

                // The indices are the values of the sumupButtonOnColoredBackgroundType
                // and sumupButtonOnColoredBackgroundColorOfBackground attributes.
                // If anything changes in those attribute values, reflect it in the mapping below.
                val type = when (typeIndex) {
                    // For example, typeIndex 1 with backgroundColorIndex 1 gives
                    // SECONDARY_ON_YELLOW.
                    0 ->
                        when (backgroundColorIndex) {
                            0 -> ButtonOnColoredBackgroundType.PRIMARY_ON_GREEN
                            else -> ButtonOnColoredBackgroundType.PRIMARY_ON_YELLOW
                        }
                    1 ->
                        when (backgroundColorIndex) {
                            0 -> ButtonOnColoredBackgroundType.SECONDARY_ON_GREEN
                            else -> ButtonOnColoredBackgroundType.SECONDARY_ON_YELLOW
                        }
                    else -> ButtonOnColoredBackgroundType.PRIMARY_ON_GREEN
                }
                // Applies text color, icon tint and background together.
                setType(type)
            } finally {
                // Recycled in finally so the TypedArray is returned even if mapping throws.
                recycle()
            }
        }
    }
}
