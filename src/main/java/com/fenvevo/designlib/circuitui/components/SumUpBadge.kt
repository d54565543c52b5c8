/*
 * A small, centered text label whose colors and background come from a style enum value. The
 * constructor reads that value from XML, and setupView then applies text appearance, minimum size,
 * colors, padding and the three-character text limit, in that order.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.textview.MaterialTextView
import com.fenvevo.android.logging.Log
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.models.SumUpBadgeStyle
import com.fenvevo.designlib.circuitui.utils.ViewUtils

public class SumUpBadge @JvmOverloads public constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MaterialTextView(context, attrs, defStyleAttr) {
    /**
     * Stays Neutral when the XML gives no style or gives a number that matches no enum entry.
     */
    private var style: SumUpBadgeStyle = SumUpBadgeStyle.Neutral

    init {
        context.theme.obtainStyledAttributes(attrs, R.styleable.SumUpBadge, defStyleAttr, 0).apply {
            try {
                // The current style's attributeValue is the default, so a missing attribute finds
                // Neutral again.
                val i = getInt(R.styleable.SumUpBadge_sumupBadgeStyle, style.attributeValue)
                SumUpBadgeStyle.values().find {
                    i == it.attributeValue
                }?.let {
                    style = it
                }
            } finally {
                // Inside finally so the TypedArray is recycled even if the lookup throws.
                recycle()
            }
        }
        setupView()
    }

    private fun setupView() {
        TextViewCompat.setTextAppearance(this, R.style.SumUpTextBadgeLabel)
        // Both 24 dp minimums are converted to pixels and truncated to Int.
        setMinimumHeight(ViewUtils.dpToPx(resources, MINIMUM_HEIGHT).toInt())
        setMinimumWidth(ViewUtils.dpToPx(resources, MINIMUM_WIDTH).toInt())
        gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        setStyle(style)
        setPaddingRelative(
            resources.getDimensionPixelSize(R.dimen.sumup_status_badge_padding),
            0,
            resources.getDimensionPixelSize(R.dimen.sumup_status_badge_padding),
            0,
        )

        setMaxTextLength()
    }

    /**
     * Only text color and background change; tint is applied only when the style has a color
     * attribute, otherwise the drawable keeps its own colors.
     */
    public fun setStyle(style: SumUpBadgeStyle) {
        setTextColor(ViewUtils.getColorFromAttr(context, style.contentColor))
        // mutate gives this view its own drawable state, so tinting does not change other views
        // using the same drawable resource.
        val tintedDrawableResource = ViewUtils.getDrawable(context, style.backgroundDrawableRes).mutate()
        style.colorAttributeRes?.let { colorAttributeRes ->
            DrawableCompat.setTint(
                tintedDrawableResource,
                ViewUtils.getColorFromAttr(context, colorAttributeRes),
            )
        }
        background = tintedDrawableResource
    }

    /**
     * Called once from setupView, so it checks the text set at inflation. For example, "1234" logs
     * an error and is shown as "123".
     */
    private fun setMaxTextLength() {
        if (text.length > MAX_TEXT_LENGTH) {
            val errorMessage = "Badge text cannot exceed $MAX_TEXT_LENGTH characters"
            Log.e(errorMessage)
            setText(text.take(MAX_TEXT_LENGTH))
        }
    }
}

private const val MAX_TEXT_LENGTH = 3

private const val MINIMUM_HEIGHT = 24

private const val MINIMUM_WIDTH = 24
