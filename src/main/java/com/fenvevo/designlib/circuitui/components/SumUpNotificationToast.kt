/*
 * A ConstraintLayout that inflates a notification toast layout and reads its XML attributes once,
 * during construction, to set the style, texts and dismiss icon. Public setters change the same
 * state later. The style sets both the background stroke color and the icon tint. The text setters
 * only ever show a view and fill it, so passing null leaves that view as it was.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.text.SpannableString
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.models.SumUpNotificationToastStyle
import com.fenvevo.designlib.circuitui.utils.ViewUtils

/** Styled notification toast. */
public class SumUpNotificationToast @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributes, defStyleAttr) {

    /**
     * Each lookup runs on first access, which comes after the inflate call in init has added the
     * children. Before that, findViewById would return null for these non-null types.
     */
    private val titleView: TextView by lazy { findViewById(R.id.tv_notification_toast_title) }
    private val descriptionView: TextView by lazy {
        findViewById(R.id.tv_notification_toast_description)
    }
    private val actionView: TextView by lazy { findViewById(R.id.tv_notification_toast_action) }
    private val dismissView: AppCompatImageView by lazy {
        findViewById(R.id.iv_notification_toast_dismiss_icon)
    }
    private val iconView: AppCompatImageView by lazy {
        findViewById(R.id.iv_notification_toast_icon)
    }

    init {
        inflate(context, R.layout.sumup_notification_toast, this)

        val attributesArray = context.theme.obtainStyledAttributes(
            attributes,
            R.styleable.SumUpNotificationToast,
            defStyleAttr,
            0
        )

        // The finally block recycles the TypedArray even when setupViews throws.
        try {
            setupViews(attributesArray)
        } finally {
            attributesArray.recycle()
        }
    }

    private fun setupViews(attributes: TypedArray) {
        val styleValue = attributes.getInt(
            R.styleable.SumUpNotificationToast_sumupNotificationToastStyle,
            SumUpNotificationToastStyle.Neutral.attributeValue
        )
        // An integer that matches no style falls back to Neutral instead of failing.
        val style =
            SumUpNotificationToastStyle.values().firstOrNull { it.attributeValue == styleValue }
                ?: SumUpNotificationToastStyle.Neutral
        setToastStyle(style)

        // This default listener only hides the toast. setOnDismissClickedListener replaces it.
        dismissView.setOnClickListener { visibility = GONE }

        setTitle(attributes.getString(R.styleable.SumUpNotificationToast_sumupTitle))
        setDescription(attributes.getString(R.styleable.SumUpNotificationToast_sumupDescription))
        setActionText(attributes.getString(R.styleable.SumUpNotificationToast_sumupNotificationToastActionText))
        setDismissIconVisibility(
            attributes.getBoolean(
                R.styleable.SumUpNotificationToast_sumupNotificationToastIsDismissable,
                false
            )
        )
    }

    public fun setToastStyle(style: SumUpNotificationToastStyle) {
        // The mutate call gives this view its own drawable, so changing its stroke does not change
        // other users of the same resource.
        val drawable = ContextCompat.getDrawable(context, R.drawable.sumup_notification_toast_background)
            ?.mutate() as GradientDrawable

        // toInt truncates the stroke width to whole pixels, so a dimension of 1.5 becomes 1.
        drawable.setStroke(
            resources.getDimension(R.dimen.sumup_notification_toast_stroke_size).toInt(),
            ViewUtils.getColorFromAttr(context, style.highlightColorAttrRes)
        )

        background = drawable
        iconView.setImageResource(style.notificationIcon)
        iconView.setColorFilter(ViewUtils.getColorFromAttr(iconView.context, style.highlightColorAttrRes))
    }

    /**
     * A null title returns null and changes nothing, so this setter never hides a title that is
     * already shown.
     */
    public fun setTitle(title: String?): Unit? =
        title?.let {
            titleView.visibility = VISIBLE
            titleView.text = it
        }

    public fun setDescription(description: String?): Unit? =
        description?.let {
            descriptionView.text = it
            descriptionView.visibility = VISIBLE
        }

    /**
     * This overload keeps the spans of a SpannableString.
     */
    public fun setDescription(description: SpannableString?): Unit? =
        description?.let {
            descriptionView.text = it
            descriptionView.visibility = VISIBLE
        }

    public fun setActionText(actionText: String?): Unit? =
        actionText?.let {
            actionView.visibility = VISIBLE
            actionView.text = it
            // The bitwise or adds the underline flag and keeps the flags already set.
            actionView.paintFlags = actionView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

    public fun setDismissIconVisibility(isVisible: Boolean) {
        dismissView.visibility = if (isVisible) VISIBLE else GONE
    }

    /**
     * This replaces the default dismiss listener. After the callback runs, the toast is still
     * hidden.
     */
    @Suppress("CallbackParamsOrder")
    public fun setOnDismissClickedListener(listener: () -> Unit) = dismissView.setOnClickListener {
        listener.invoke()
        visibility = GONE
    }

    /**
     * Unlike dismissal, clicking the action text only runs the callback and leaves the toast
     * visible.
     */
    @Suppress("CallbackParamsOrder")
    public fun setOnActionTextClickedListener(listener: () -> Unit) =
        actionView.setOnClickListener { listener.invoke() }
}
