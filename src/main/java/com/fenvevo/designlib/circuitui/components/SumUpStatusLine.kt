/*
 * Shows a status line made of a text and an optional small icon, both set up from XML attributes
 * or through setters. The constructor inflates the layout first, so the lazily found views exist,
 * and then applies text, style and icon from the attributes. Style and icon are kept in two
 * private fields, and updateIcon rebuilds the icon and its background from both, so setStyle and
 * setIcon each end by calling it.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.DrawableCompat
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.models.SumUpStatusStyle
import com.fenvevo.designlib.circuitui.utils.ViewUtils

class SumUpStatusLine : LinearLayout {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    constructor(context: Context, attrs: AttributeSet?, @AttrRes defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(getContext(), R.layout.sumup_status_line, this)

        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.SumUpStatusLine, defStyleAttr, 0)
        try {
            setText(typedArray.getText(R.styleable.SumUpStatusLine_sumupStatusLineText))
            // The current style's value is the default, and a value that matches no
            // SumUpStatusStyle returns from the let and leaves the style as it is; assigning the
            // field here does no redraw, which is why the style is read before the icon.
            typedArray.getInt(R.styleable.SumUpStatusLine_sumupStatusStyle, style.attributeValue)
                .let { styleAttribute ->
                    style = SumUpStatusStyle.values().firstOrNull { styleAttribute == it.attributeValue }
                        ?: return@let
                }
            // The default of -1 matches no Icon, so setIcon gets null and shows no icon and no
            // background.
            typedArray.getInt(R.styleable.SumUpStatusLine_sumupStatusLineIcon, -1)
                .let { statusLineAttribute ->
                    setIcon(Icon.values().firstOrNull { statusLineAttribute == it.attributeValue })
                }
        } finally {
            typedArray.recycle()
        }
    }

    private val textTextView by lazy { findViewById<TextView>(R.id.status_line_text) }

    val iconImageView by lazy { findViewById<ImageView>(R.id.status_line_icon) }

    val text: CharSequence
        get() {
            return textTextView.text
        }

    /**
     * Sets the text to be displayed
     * @param text CharSequence Text to be displayed
     */
    fun setText(text: CharSequence?) {
        textTextView.text = text
    }

    private var style = SumUpStatusStyle.Neutral

    fun setStyle(style: SumUpStatusStyle) {
        this.style = style
        updateIcon()
    }

    fun setIcon(icon: Icon?) {
        // A null icon, or a drawable that fails to load, leaves iconDrawable null.
        iconDrawable = icon?.let {
            AppCompatResources.getDrawable(context, it.iconResId)
        }
        updateIcon()
    }

    private var iconDrawable: Drawable? = null

    private fun updateIcon() {
        iconImageView.run {
            // The background shape is only set while an icon is present and is tinted with the
            // style's contentColor, while the icon itself takes colorAttributeRes.
            background = iconDrawable?.let {
                // mutate() keeps the tint from spreading to other drawables loaded from the same
                // resource, which share their state.
                val backgroundDrawable = ViewUtils.getDrawable(context, R.drawable.sumup_status_line_icon_background_shape).mutate()
                DrawableCompat.setTint(backgroundDrawable, ViewUtils.getColorFromAttr(context, style.contentColor))
                backgroundDrawable
            }
            val drawable = iconDrawable?.mutate()
            drawable?.let { d -> DrawableCompat.setTint(d, ViewUtils.getColorFromAttr(context, style.colorAttributeRes)) }
            setImageDrawable(drawable)
        }
    }

    /**
     * attributeValue is the integer that the sumupStatusLineIcon XML attribute is matched against.
     */
    enum class Icon(internal val attributeValue: Int, @DrawableRes internal val iconResId: Int) {
        Alert(0, R.drawable.sumup_ic_alert_16),
        Confirm(1, R.drawable.sumup_ic_confirm_16),
        Notify(2, R.drawable.sumup_ic_notify_16),
        PaidOut(3, R.drawable.sumup_ic_paid_out_16),
        Refunded(4, R.drawable.sumup_ic_refunded_16),
        Time(5, R.drawable.sumup_ic_time_16),
        Info(6, R.drawable.sumup_ic_info_16),
        Transit(7, R.drawable.sumup_ic_transit_16),
    }
}
