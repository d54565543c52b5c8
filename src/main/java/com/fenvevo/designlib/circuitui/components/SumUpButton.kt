/*
 * A button view whose look is driven by a type, a size and a destructive flag, with each property
 * setter pushing colors, background, padding and text size to base-class helpers. XML attributes
 * are read after the superclass constructor and property initializers, and their order matters
 * because destructive styling depends on the current type. Tertiary text is re-wrapped in a dotted
 * underline span on each setText and drawable-state change, so the underline follows the enabled
 * and pressed state.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.graphics.Paint
import android.text.Spanned
import android.util.AttributeSet
import android.util.TypedValue
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.extensions.getDimensionAsInt
import com.fenvevo.designlib.circuitui.models.SumUpButtonType
import com.fenvevo.designlib.circuitui.models.getButtonTypeFromIndex
import com.fenvevo.designlib.circuitui.utils.ViewUtils
import com.fenvevo.designlib.circuitui.extensions.toDottedUnderlineTextSpan

public class SumUpButton : SumUpButtonBase {

    /**
     * Reads no XML attributes, and Kotlin property initializers do not run custom setters, so this
     * class applies no type or size styling here.
     */
    public constructor(context: Context) : super(context)

    public constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        extractAttributes(attrs, 0)
    }

    public constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        extractAttributes(attrs, defStyleAttr)
    }

    public var type: SumUpButtonType = SumUpButtonType.PRIMARY
        set(value) {
            field = value

            textColorRes = value.textColorRes

            updateTextColor(textColorRes)
            updateIconConfiguration(textColorRes)
            updateBackground(value.backgroundDrawableRes)

            // TERTIARY and CTA drop the minimum width and use the tertiary padding. CTA also
            // aligns text to the start and adds a solid underline only if the button is enabled
            // when the type is set.
            when (value) {
                SumUpButtonType.TERTIARY -> {
                    setPadding(
                        context.getDimensionAsInt(
                            R.dimen.button_margin_tertiary,
                        ),
                    )
                    setButtonMinWidth(0)
                }
                SumUpButtonType.CTA -> {
                    setPadding(
                        context.getDimensionAsInt(
                            R.dimen.button_margin_tertiary,
                        ),
                    )
                    setButtonMinWidth(0)

                    textAlignment = TEXT_ALIGNMENT_TEXT_START
                    if (isEnabled) {
                        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    }
                }
                else -> Unit
            }
        }

    override var size: ButtonSize = ButtonSize.GIGA
        set(value) {
            field = value

            setTextSize(value)
            // CTA keeps its own text size and returns before the base-class size handling runs.
            if (this.type == SumUpButtonType.CTA) return

            super.size = value
        }

    /**
     * Starts as the PRIMARY text color and is replaced by the type and destructive setters.
     */
    override var textColorRes: Int = type.textColorRes

    public var isDestructive: Boolean = false
        set(value) {
            field = value
            // False only stores the flag. True restyles according to the type current at that
            // moment, so the type must already be set.
            if (!value) return

            when (this.type) {
                // PRIMARY changes only its background. SECONDARY and TERTIARY also swap text and
                // icon color, and other types change nothing.
                SumUpButtonType.PRIMARY -> {
                    updateBackground(R.drawable.sumup_btn_primary_destructive_background)
                }
                SumUpButtonType.SECONDARY -> {
                    textColorRes = R.color.sumup_btn_secondary_destructive_text

                    updateTextColor(textColorRes)
                    updateIconColor(textColorRes)
                    updateBackground(R.drawable.sumup_btn_secondary_destructive_background)
                }
                SumUpButtonType.TERTIARY -> {
                    textColorRes = R.color.sumup_btn_tertiary_destructive_text

                    updateTextColor(textColorRes)
                    updateIconColor(textColorRes)
                    updateBackground(R.drawable.sumup_btn_tertiary_destructive_background)
                }
                else -> return
            }
        }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // Plain text on a tertiary button is wrapped in the span. Assigning the result re-enters
        // setText, and when that result is Spanned the call goes straight to super.
        if (this.type == SumUpButtonType.TERTIARY && text !is Spanned) {
            updateDottedUnderlineTextSpan(text)
        } else {
            super.setText(text, type)
        }
    }

    override fun drawableStateChanged() {
        // Runs before super on every state change, so pressing or disabling re-evaluates the
        // underline.
        updateDottedUnderlineTextSpan()

        super.drawableStateChanged()
    }

    private fun extractAttributes(attrs: AttributeSet, defStyleAttr: Int) {
        context.theme.obtainStyledAttributes(attrs, R.styleable.SumUpButton, defStyleAttr, 0)
            .apply {
                try {
                    // type is set before isDestructive so the destructive colors match the type
                    // and are not overwritten by the type setter.
                    type = getButtonTypeFromIndex(
                        getInt(
                            R.styleable.SumUpButton_sumupButtonType,
                            0,
                        ),
                    )
                    // 0 maps to GIGA and 1 to KILO; any other value falls back to GIGA.
                    size = when (getInt(R.styleable.SumUpButton_sumupButtonSize, 0)) {
                        0 -> ButtonSize.GIGA
                        1 -> ButtonSize.KILO
                        else -> ButtonSize.GIGA
                    }
                    setTextSize(size)
                    isDestructive = getBoolean(
                        R.styleable.SumUpButton_sumupButtonIsDestructive,
                        false,
                    )
                    isWithExtraOptions = getBoolean(
                        R.styleable.SumUpButton_sumupButtonWithExtraOptions,
                        false,
                    )
                } finally {
                    this.recycle()
                }
            }
    }

    /**
     * CTA sizes come from dimension resources applied in pixels. Other types read a theme
     * dimension in pixels and convert it to sp, because the textSize property setter interprets
     * its value as sp.
     */
    private fun setTextSize(value: ButtonSize) {
        if (type == SumUpButtonType.CTA) {
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                resources.getDimension(
                    when (value) {
                        ButtonSize.GIGA -> R.dimen.button_cta_text_size_giga
                        ButtonSize.KILO -> R.dimen.button_cta_text_size_kilo
                    },
                ),
            )
        } else {
            textSize = ViewUtils.pxToSp(
                resources,
                when (value) {
                    ButtonSize.GIGA -> ViewUtils.obtainDimenAttributeValueInPx(
                        context,
                        R.attr.sumupButtonTextSizeGiga,
                    )
                    ButtonSize.KILO -> ViewUtils.obtainDimenAttributeValueInPx(
                        context,
                        R.attr.sumupButtonTextSizeKilo,
                    )
                },
            )
        }
    }

    /**
     * With no argument, the current text is re-wrapped. The underline is drawn only when the
     * button is enabled, the type is TERTIARY and it is not pressed; a pressed tertiary button
     * gets isUnderlined false.
     */
    private fun updateDottedUnderlineTextSpan(spanText: CharSequence? = null) {
        val underlineText: CharSequence = spanText ?: text

        this.text = underlineText.toDottedUnderlineTextSpan(
            context,
            isUnderlined =
            isEnabled &&
                type == SumUpButtonType.TERTIARY &&
                !isPressed,
        )
    }
}
