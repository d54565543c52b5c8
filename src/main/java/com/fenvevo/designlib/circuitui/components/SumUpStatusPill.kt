/*
 * Shows a short status label centred on a tinted pill background, with colours taken from a
 * SumUpStatusStyle. Init reads the style from the XML attribute and then runs setupView. setupView
 * sets the text appearance, minimum height and centring, applies the colours through setStyle, and
 * sets horizontal padding. Callers can call setStyle again later to recolour the pill.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.TextViewCompat
import com.google.android.material.textview.MaterialTextView
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.models.SumUpStatusStyle
import com.fenvevo.designlib.circuitui.utils.ViewUtils

class SumUpStatusPill @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MaterialTextView(context, attributes, defStyleAttr) {

    private var style = SumUpStatusStyle.Neutral

    init {
        val typedArray = context.theme.obtainStyledAttributes(
            attributes,
            R.styleable.SumUpStatusPill,
            defStyleAttr,
            0,
        )

        try {
            // If the attribute is absent, the default is the current style's value, so Neutral
            // stays. An integer that matches no entry also keeps the current style, through the
            // elvis fallback.
            typedArray.getInt(
                R.styleable.SumUpStatusPill_sumupStatusStyle,
                style.attributeValue
            ).let { attribute ->
                style = SumUpStatusStyle.entries.find { it.attributeValue == attribute } ?: style
            }
        } finally {
            // The recycle sits in finally so the TypedArray is released even if the lookup throws.
            typedArray.recycle()
        }

        setupView()
    }


    private fun setupView() {
        TextViewCompat.setTextAppearance(this, R.style.SumUpTextBadgeLabel)
        // The 24 dp constant is converted to pixels and truncated by toInt.
        minimumHeight = ViewUtils.dpToPx(resources, MINIMUM_HEIGHT).toInt()
        gravity = Gravity.CENTER
        setStyle(style)
        // Padding is set after setStyle assigns the background, so any padding carried by the
        // background drawable cannot replace it.
        setPadding(
            resources.getDimensionPixelSize(R.dimen.sumup_status_pill_padding),
            0,
            resources.getDimensionPixelSize(R.dimen.sumup_status_pill_padding),
            0
        )
    }

    fun setStyle(style: SumUpStatusStyle) {
        setTextColor(ViewUtils.getColorFromAttr(context, style.contentColor))
        val background =
            ViewUtils.getDrawable(context, R.drawable.sumup_status_pill_background_shape).mutate().apply {
                DrawableCompat.setTint(
                    this,
                    ViewUtils.getColorFromAttr(context, style.colorAttributeRes)
                )
            }
        this.background = background
    }
}

private const val MINIMUM_HEIGHT = 24
