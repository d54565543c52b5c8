/*
 * Custom view that plays an animated stamp, then optionally eases in a title and reveals a
 * message, and reports when the sequence is done through componentAnimationListeners. Construction
 * reads texts and content descriptions from XML attributes, inflates the layout into itself, then
 * picks a density-dependent stamp drawable and applies the stored values; inflation must come
 * before initUI because every view getter calls findViewById. show() runs a delay animation on the
 * image, whose end starts the vector drawable; that drawable's end callback either finishes at
 * once when the title is empty or runs the title animation, whose own end finishes.
 */
package com.zalsavel.ui.components

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.Space
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.zalsavel.ui.components.callbacks.ComponentAnimationListeners
import com.zalsavel.ui.extentions.setVisibilityVisibleOrGone
import com.torlatro.internallibgenerator.R

class StampComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Nullable; when unset, the end of the sequence simply goes unreported.
     */
    var componentAnimationListeners: ComponentAnimationListeners? = null

    /**
     * Loaded once per view; show() replaces its listener on every call, so only the latest
     * listener fires.
     */
    private val delayAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_delay)

    private val textViewAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_text_ease_up)

    /**
     * Null until initUiWithScreenDensity runs, and it can stay null because create() may return
     * null; every use goes through a safe call.
     */
    private var stampAnimatedVectorDrawable: AnimatedVectorDrawableCompat? = null

    /**
     * These hold the XML attribute values only between initAttributes and initUI, which copies
     * them into the views; the public setters write to the views directly and leave these fields
     * unchanged.
     */
    private var titleText: String? = null
    private var messageText: String? = null
    private var groupContentDescription: String? = null
    private var imageContentDescription: String? = null
    private var titleContentDescription: String? = null
    private var messageContentDescription: String? = null

    /**
     * Each getter calls findViewById on every access instead of caching, so it works only after
     * inflateView, and every read walks the child hierarchy.
     */
    val stampImageView: AppCompatImageView
        get() = findViewById(R.id.stamp_imageView)

    val stampTitleTextView: AppCompatTextView
        get() = findViewById(R.id.stamp_title_textView)

    val stampMessageView: AppCompatTextView
        get() = findViewById(R.id.stamp_message_textView)

    val stampGroupView: ConstraintLayout
        get() = findViewById(R.id.stamp_groupView)

    private val stampExtraSpace: Space
        get() = findViewById(R.id.extra_space)

    /**
     * Alias of stampTitleTextView, returning the same instance.
     */
    val titleTextView: AppCompatTextView
        get() = stampTitleTextView

    /**
     * Alias of stampMessageView, returning the same instance.
     */
    val messageTextView: AppCompatTextView
        get() = stampMessageView

    /**
     * Runs after the property initializers above, so both animations are already loaded when the
     * layout is built.
     */
    init {
        init(attrs)
    }

    private fun init(attributeSet: AttributeSet?) {
        initAttributes(attributeSet)
        inflateView(context)
        initUI()
    }

    private fun initAttributes(attributeSet: AttributeSet?) {
        // Attributes missing from the XML come back as null, which leaves the matching text or
        // description empty.
        val typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.StampComponent)
        typedArray.run {
            try {
                titleText = getString(R.styleable.StampComponent_sc_titleText)
                messageText = getString(R.styleable.StampComponent_sc_messageText)
                groupContentDescription = getString(R.styleable.StampComponent_sc_groupContentDescription)
                imageContentDescription = getString(R.styleable.StampComponent_sc_imageViewContentDescription)
                titleContentDescription = getString(R.styleable.StampComponent_sc_titleTextContentDescription)
                messageContentDescription = getString(R.styleable.StampComponent_sc_messageTextContentDescription)

            } finally {
                // The finally block recycles the TypedArray even if one of the reads throws.
                recycle()
            }
        }
    }

    private fun inflateView(context: Context) {
        inflate(context, R.layout.component_stamp, this)
    }

    private fun initUI() {
        initUiWithScreenDensity()
        initStampAnimatedVectorDrawable()
        setTitleText(titleText)
        setMessageText(messageText)
        setGroupContentDescription(groupContentDescription)
        setImageContentDescription(imageContentDescription)
        setTitleContentDescription(titleContentDescription)
        setMessageContentDescription(messageContentDescription)
    }

    // Low-density screens get the smaller stamp and no extra bottom space
    private fun initUiWithScreenDensity() {
        // Example: a 480 dpi device falls into the else branch and gets the full stamp plus
        // grid_9x bottom space, while a 240 dpi device gets the smaller stamp and zero margin;
        // densities not listed, such as 213, also take the else branch.
        when (resources.displayMetrics.densityDpi) {
            DisplayMetrics.DENSITY_LOW,
            DisplayMetrics.DENSITY_MEDIUM,
            DisplayMetrics.DENSITY_HIGH -> {
                stampAnimatedVectorDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.anim_stamp_smaller)
                setStampExtraSpaceBottomMargin(0)
            }
            else -> {
                stampAnimatedVectorDrawable = AnimatedVectorDrawableCompat.create(context, R.drawable.anim_stamp)

                val bottomMargin = resources.getDimensionPixelSize(R.dimen.grid_9x)
                setStampExtraSpaceBottomMargin(bottomMargin)
            }
        }
    }

    private fun setStampExtraSpaceBottomMargin(bottomMargin: Int) {
        // The cast assumes the Space's parent supplies MarginLayoutParams; the left, top and right
        // margins are kept as they are.
        val layoutParams = stampExtraSpace.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, bottomMargin)
        // Reassigning layoutParams requests a new layout, so the changed margin takes effect.
        stampExtraSpace.layoutParams = layoutParams
    }

    private fun initStampAnimatedVectorDrawable() {
        stampImageView.setImageDrawable(stampAnimatedVectorDrawable)
        // Registered once at construction; the callback stays in place across repeated show()
        // calls, so every stamp run ends in this handler.
        stampAnimatedVectorDrawable?.registerAnimationCallback(object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable?) {
                super.onAnimationEnd(drawable)
                callWhenAnimatedVectorDrawableAnimationEnded()
            }
        })
    }

    fun callWhenAnimatedVectorDrawableAnimationEnded() {
        // Reads the view's current text, so a title set after construction is honoured; an empty
        // title skips both the title and message steps and leaves the message visibility
        // unchanged.
        if (stampTitleTextView.text.isNullOrEmpty()) {
            componentAnimationListeners?.onAnimationEnd()
        } else {
            showTitleAnim()
        }
    }

    fun setTitleText(text: String?) {
        stampTitleTextView.text = text
    }

    fun setMessageText(text: String?) {
        stampMessageView.text = text
    }

    fun show() {
        delayAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                // The vector animation starts only after the delay ends; with a null drawable
                // nothing more happens and the listener is never notified.
                stampAnimatedVectorDrawable?.start()
            }
        })
        stampImageView.startAnimation(delayAnimation)
    }

    private fun showTitleAnim() {
        textViewAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                // The message becomes visible only when it has text, and only once the title
                // animation has ended.
                stampMessageView.setVisibilityVisibleOrGone(stampMessageView.text.isNullOrEmpty().not())
                componentAnimationListeners?.onAnimationEnd()
            }

            override fun onAnimationStart(animation: Animation?) {}

        })
        stampTitleTextView.startAnimation(textViewAnimation)
        // The title is made visible in the same call that starts its animation.
        stampTitleTextView.setVisibilityVisibleOrGone(true)
    }

    fun setGroupContentDescription(contentDescription: String?) {
        stampGroupView.contentDescription = contentDescription
    }

    fun setImageContentDescription(contentDescription: String?) {
        stampImageView.contentDescription = contentDescription
    }

    fun setTitleContentDescription(contentDescription: String?) {
        stampTitleTextView.contentDescription = contentDescription
    }

    fun setMessageContentDescription(contentDescription: String?) {
        stampMessageView.contentDescription = contentDescription
    }

}
