/*
 * A vertical, centered loader view that shows an animated vector spinner above an optional
 * description line, set up from XML attributes and public setters. Construction reads the
 * attributes into private fields, inflates the layout, and then pushes those fields through the
 * same setters callers use. That order matters, because the setters look up child views that exist
 * only after inflation. setSpinnerSize swaps the animated drawable and sizes the image view, and a
 * shared callback restarts the drawable each time it ends so it loops. Attaching and detaching
 * resume and pause that loop, and no animation starts while the system animator duration scale is
 * zero.
 */
package com.zalsavel.ui.components.loader

import android.content.Context
import android.graphics.drawable.Drawable
import android.provider.Settings
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.zalsavel.ui.extentions.setVisibilityVisibleOrGone
import com.torlatro.internallibgenerator.R

class OttoLoaderComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Looked up on every access rather than cached, so it only works after inflateView has run in
     * init.
     */
    val spinnerView: ImageView
        get() = findViewById(R.id.loader_spinner_imageview)
    val descriptionView: TextView
        get() = findViewById(R.id.loader_description_textview)

    /**
     * These hold attribute values between initAttributes and initUI; later setter calls do not
     * write back into them.
     */
    private var spinnerSize: LoaderSpinnerSizes = LoaderSpinnerSizes.SIZE_SMALL
    private var descriptionText: String? = null
    private var descriptionContentDescription: String? = null
    private var spinnerContentDescription: String? = null
    /**
     * The current drawable, replaced on each setSpinnerSize call and shared with the attach and
     * detach handlers.
     */
    private var spinnerAVD: AnimatedVectorDrawableCompat? = null

    // Restarts the spinner each time its animation ends so it loops
    private val spinnerAnimationCallback = object : Animatable2Compat.AnimationCallback() {
        override fun onAnimationEnd(drawable: Drawable?) {
            super.onAnimationEnd(drawable)
            spinnerAVD?.start()
        }
    }

    init {
        initAttributes(attrs)
        inflateView(context)
        initUI()
    }

    private fun initAttributes(attrs: AttributeSet?) {
        // A missing string attribute comes back as null, and the finally block recycles the
        // TypedArray even if a read throws.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.OttoLoaderComponent)
        try {
            descriptionText =
                attributes.getString(R.styleable.OttoLoaderComponent_loader_descriptionText)

            // An absent attribute gives SIZE_SMALL, while an unknown number goes through
            // findByValue, so 5 becomes SIZE_MEDIUM.
            spinnerSize =
                LoaderSpinnerSizes.findByValue(
                    attributes.getInt(
                        R.styleable.OttoLoaderComponent_loader_spinnerSize,
                        LoaderSpinnerSizes.SIZE_SMALL.value
                    )
                )

            descriptionContentDescription =
                attributes.getString(R.styleable.OttoLoaderComponent_loader_descriptionContentDescription)

            spinnerContentDescription =
                attributes.getString(R.styleable.OttoLoaderComponent_loader_spinnerContentDescription)
        } finally {
            attributes.recycle()
        }
    }

    private fun inflateView(context: Context) {
        // Inflates with this view as the parent, so the layout's children are added directly into
        // this LinearLayoutCompat.
        inflate(context, R.layout.component_loader, this)
        orientation = VERTICAL
        gravity = Gravity.CENTER
    }

    private fun initUI() {
        setDescriptionText(descriptionText)
        setSpinnerSize(spinnerSize)
        setSpinnerContentDescription(spinnerContentDescription)
        setDescriptionContentDescription(descriptionContentDescription)
    }

    fun setDescriptionText(text: String?) {
        descriptionView.text = text
        // Both null and "" hide the text view (GONE), so an empty description takes no space.
        descriptionView.setVisibilityVisibleOrGone(!text.isNullOrEmpty())
    }

    fun setSpinnerSize(spinnerSizes: LoaderSpinnerSizes) {
        // SIZE_SMALL uses its own drawable, while SIZE_MEDIUM and SIZE_LARGE share anim_spinner
        // and differ only in pixel size.
        val spinnerSize =
            when (spinnerSizes) {
                LoaderSpinnerSizes.SIZE_SMALL -> {
                    spinnerAVD =
                        AnimatedVectorDrawableCompat.create(context, R.drawable.anim_spinner_small)

                    resources.getDimensionPixelSize(R.dimen.loader_spinner_container_size_small)
                }
                LoaderSpinnerSizes.SIZE_MEDIUM -> {
                    spinnerAVD =
                        AnimatedVectorDrawableCompat.create(context, R.drawable.anim_spinner)

                    resources.getDimensionPixelSize(R.dimen.loader_spinner_container_size_medium)
                }
                LoaderSpinnerSizes.SIZE_LARGE -> {
                    spinnerAVD =
                        AnimatedVectorDrawableCompat.create(context, R.drawable.anim_spinner)
                    resources.getDimensionPixelSize(R.dimen.loader_spinner_container_size_large)
                }
            }

        spinnerView.setImageDrawable(spinnerAVD)

        // With animations disabled, the drawable is still shown but never started and gets no
        // looping callback.
        if (areAnimationsEnabled()) {
            spinnerAVD?.apply {
                registerAnimationCallback(spinnerAnimationCallback)
                start()
            }
        }

        // Width and height get the same pixel value, so the spinner is square, and requestLayout
        // makes the new size take effect.
        spinnerView.layoutParams.width = spinnerSize
        spinnerView.layoutParams.height = spinnerSize
        spinnerView.requestLayout()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes the loop stopped in onDetachedFromWindow; unregistering first avoids a duplicate callback.
        if (areAnimationsEnabled()) {
            spinnerAVD?.apply {
                unregisterAnimationCallback(spinnerAnimationCallback)
                registerAnimationCallback(spinnerAnimationCallback)
                start()
            }
        }
    }

    override fun onDetachedFromWindow() {
        // Removing the callback before stopping keeps onAnimationEnd from restarting the drawable
        // while the view is detached.
        super.onDetachedFromWindow()
        spinnerAVD?.apply {
            unregisterAnimationCallback(spinnerAnimationCallback)
            stop()
        }
    }

    fun setSpinnerContentDescription(contentDescription: String?) {
        spinnerView.setContentDescription(contentDescription)
    }

    fun setDescriptionContentDescription(contentDescription: String?) {
        descriptionView.setContentDescription(contentDescription)
    }

    /**
     * Reads the global animator duration scale and uses 1 when it is unset. Only exactly 0 counts
     * as disabled, so a scale of 0.5 still animates.
     */
    private fun areAnimationsEnabled(): Boolean =
        Settings.Global.getFloat(
            context.contentResolver,
            Settings.Global.ANIMATOR_DURATION_SCALE,
            1f
        ) != 0f
}
