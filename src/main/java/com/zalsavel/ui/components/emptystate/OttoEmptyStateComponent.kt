/*
 * Shows an empty-state block made of an image or illustration, a title, a subtitle and a
 * call-to-action button inside a ConstraintLayout. Construction reads XML attributes into private
 * fields, inflates the layout into this view, then replays those fields through the same public
 * setters a caller would use, so XML and code configuration take one path. Child views are looked
 * up by id on every access rather than cached. CTA clicks go to whichever callbacks object is
 * registered at click time, and a one-shot layout listener sets the bottom padding from the
 * grandparent's height.
 */
package com.zalsavel.ui.components.emptystate

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ImageViewCompat
import com.zalsavel.ui.components.button.OttoButton
import com.zalsavel.ui.components.illustration.OttoIllustration
import com.zalsavel.ui.components.illustration.OttoIllustrationImages
import com.zalsavel.ui.components.illustration.OttoIllustrationStyles
import com.zalsavel.ui.extentions.setAccessibleTouchTarget
import com.zalsavel.ui.extentions.setVisibilityVisibleOrGone
import com.torlatro.internallibgenerator.R

class OttoEmptyStateComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Drawable resource from srcCompat; 0 means none, and it is only applied when no illustration
     * was resolved.
     */
    private var imageDrawableResId: Int = 0
    private var illustrationImage: OttoIllustrationImages? = null
    private var illustrationStyles: OttoIllustrationStyles = OttoIllustrationStyles.DEFAULT
    /**
     * Holds a resolved color int from getColor, and 0 means no tint is applied.
     */
    private var imageDrawableTintResColor: Int = 0
    private var imageSize: EmptyStateImageSizes = EmptyStateImageSizes.SIZE_DEFAULT
    /**
     * Last Animatable drawable passed to setImageDrawable, kept so showImageAnim can start it
     * later; null until one is set.
     */
    private var imageAnimatedVectorDrawable: Animatable? = null
    private var titleText: String? = null
    private var subTitleText: String? = null
    private var ctaText: String? = null

    /**
     * Accessibility texts, applied in initUI after the visible texts are set.
     */
    private var imageContentDescription: String? = null
    private var titleContentDescription: String? = null
    private var subTitleContentDescription: String? = null
    private var ctaContentDescription: String? = null
    private var esGroupContentDescription: String? = null


    /**
     * Read when the CTA is clicked, not when the listener is attached, so callbacks may be
     * registered before or after setCTAText.
     */
    private var emptyStateComponentCallbacks: EmptyStateComponentCallbacks? = null


    /**
     * Order matters: attributes must be read before initUI uses them, and the layout must be
     * inflated before any findViewById-based getter is touched.
     */
    init {
        initAttributes(attrs)
        inflateView(context)
        initUI()
    }

    private fun initAttributes(attrs: AttributeSet?) {
        // The TypedArray must be recycled, hence the finally block, which runs even if a lookup
        // throws.
        context.obtainStyledAttributes(attrs, R.styleable.OttoEmptyStateComponent)
            .run {
                try {
                    imageDrawableResId =
                        getResourceId(R.styleable.OttoEmptyStateComponent_srcCompat, 0)

                    // An unset image attribute passes -1 to findByValue; initUI takes the
                    // illustration path only when the result is non-null.
                    illustrationImage = OttoIllustrationImages.findByValue(
                        getInt(R.styleable.OttoEmptyStateComponent_i_image, -1)
                    )

                    illustrationStyles = OttoIllustrationStyles.findByValue(
                        getInt(
                            R.styleable.OttoEmptyStateComponent_i_styles,
                            OttoIllustrationStyles.DEFAULT.value
                        )
                    )

                    // A missing or unknown size value resolves to SIZE_DEFAULT, which leaves the
                    // image at WRAP_CONTENT.
                    imageSize = EmptyStateImageSizes.findByValue(
                        getInt(
                            R.styleable.OttoEmptyStateComponent_es_imgSize,
                            EmptyStateImageSizes.SIZE_DEFAULT.value
                        )
                    )
                    // Defaults to 0 when absent, which setImageDrawableTint treats as no tint.
                    imageDrawableTintResColor =
                        getColor(R.styleable.OttoEmptyStateComponent_es_imgTint, 0)

                    titleText =
                        getString(R.styleable.OttoEmptyStateComponent_es_titleText)
                    subTitleText =
                        getString(R.styleable.OttoEmptyStateComponent_es_subtitleText)
                    ctaText =
                        getString(R.styleable.OttoEmptyStateComponent_es_ctaText)

                    imageContentDescription =
                        getString(R.styleable.OttoEmptyStateComponent_es_imageContentDescription)
                    titleContentDescription =
                        getString(R.styleable.OttoEmptyStateComponent_es_titleContentDescription)
                    subTitleContentDescription =
                        getString(R.styleable.OttoEmptyStateComponent_es_subtitleContentDescription)
                    ctaContentDescription =
                        getString(R.styleable.OttoEmptyStateComponent_es_ctaContentDescription)
                    esGroupContentDescription =
                        getString(R.styleable.OttoEmptyStateComponent_es_groupContentDescription)

                } finally {
                    recycle()
                }
            }
    }

    private fun inflateView(context: Context) {
        // Passing this as the root attaches the layout's views as children of this
        // ConstraintLayout.
        inflate(
            context,
            R.layout.component_empty_state,
            this
        )
    }

    private fun initUI() {
        // An illustration wins over srcCompat; the drawable and its tint are applied only when no
        // illustration was resolved, so es_imgTint has no effect on illustrations.
        illustrationImage?.let { illustrationImage ->
            setIllustrationImage(illustrationImage, illustrationStyles)
        } ?: run {
            setImageDrawable(imageDrawableResId)
            setImageDrawableTint(imageDrawableTintResColor)
        }
        // The size applies whichever image source was chosen above.
        setImageDrawableSize(imageSize)
        setTitleText(titleText)
        setSubTitleText(subTitleText)
        setCTAText(ctaText)
        // Registered here but runs only after the first layout pass, when the grandparent's height
        // is known.
        adjustViewVerticalOffset()
        setImageContentDescription(imageContentDescription)
        setTitleContentDescription(titleContentDescription)
        setSubTitleContentDescription(subTitleContentDescription)
        setCTAContentDescription(ctaContentDescription)
        setCTATouchTarget()
        setGroupContentDescription(esGroupContentDescription)
    }

    private fun setCTATouchTarget() {
        ctaView.setAccessibleTouchTarget()
    }

    /**
     * Each getter calls findViewById anew and must not be read before inflateView runs, since the
     * non-null return type would then fail.
     */
    val imageView: OttoIllustration
        get() = findViewById(R.id.empty_state_imageView)
    val titleView: TextView
        get() = findViewById(R.id.empty_state_title_textView)
    val subTitleView: TextView
        get() = findViewById(R.id.empty_state_subtitle_textView)
    val ctaView: OttoButton
        get() = findViewById(R.id.empty_state_cta)

    fun setIllustrationImage(
        illustrationImage: OttoIllustrationImages,
        illustrationStyles: OttoIllustrationStyles = OttoIllustrationStyles.DEFAULT
    ) {
        imageView.setImageAndStyle(illustrationImage, illustrationStyles)
        imageView.setVisibilityVisibleOrGone(true)
    }

    /**
     * Null or 0 means no drawable and leaves the image view untouched; any other id is resolved
     * through AppCompatResources, which also loads vector drawables on older API levels.
     */
    fun setImageDrawable(@DrawableRes drawableResId: Int?) {
        drawableResId.let { resId ->
            (if (resId == 0) null else resId)?.let {
                setImageDrawable(AppCompatResources.getDrawable(context, it))
            }
        }
    }

    /**
     * A null drawable hides the image view with GONE; a non-null one is shown and, if Animatable,
     * stored for showImageAnim without being started.
     */
    fun setImageDrawable(drawable: Drawable?) {
        drawable?.let {
            if (it is Animatable) {
                imageAnimatedVectorDrawable = it
            }
            imageView.setImageDrawable(it)
            imageView.setVisibilityVisibleOrGone(true)
        } ?: run {
            imageView.setVisibilityVisibleOrGone(false)
        }
    }

    /**
     * Null or 0 leaves any existing tint in place; any other value is wrapped as a single-color
     * ColorStateList, so 0xFF000000 tints every state black.
     */
    fun setImageDrawableTint(@ColorInt tintColor: Int?) {
        tintColor.let {
            (if (it == 0) null else it)?.let { colorResId ->
                ImageViewCompat.setImageTintList(
                    imageView,
                    ColorStateList.valueOf(colorResId)
                )
            }
        }
    }

    /**
     * Width and height get the same value, so the small, medium and large sizes make the image
     * square; SIZE_DEFAULT sets both to WRAP_CONTENT.
     */
    fun setImageDrawableSize(imageSize: EmptyStateImageSizes) {
        when (imageSize) {
            EmptyStateImageSizes.SIZE_SMALL -> resources.getDimensionPixelSize(R.dimen.empty_state_image_size_small)
            EmptyStateImageSizes.SIZE_MEDIUM -> resources.getDimensionPixelSize(R.dimen.empty_state_image_size_medium)
            EmptyStateImageSizes.SIZE_LARGE -> resources.getDimensionPixelSize(R.dimen.empty_state_image_size_large)
            EmptyStateImageSizes.SIZE_DEFAULT -> ViewGroup.LayoutParams.WRAP_CONTENT
        }.let { imageSizeVal ->
            imageView.layoutParams.width = imageSizeVal
            imageView.layoutParams.height = imageSizeVal

            // Changing layoutParams in place does not trigger layout by itself, so requestLayout
            // is needed for the new size to take effect.
            imageView.requestLayout()
        }
    }

    /**
     * Null or empty text hides the title with GONE so it takes no space.
     */
    fun setTitleText(text: String?) {
        titleView.text = text
        titleView.setVisibilityVisibleOrGone(!text.isNullOrEmpty())
    }

    fun setSubTitleText(text: String?) {
        subTitleView.text = text
        subTitleView.setVisibilityVisibleOrGone(!text.isNullOrEmpty())
    }

    fun setCTAText(text: String?) {
        ctaView.text = text
        ctaView.setVisibilityVisibleOrGone(!text.isNullOrEmpty())
        // A fresh listener is attached on every call, replacing the previous one.
        ctaView.setOnClickListener {
            emptyStateComponentCallbacks?.onCTAClicked(it)
        }
    }

    private fun adjustViewVerticalOffset() {
        viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed at once so the padding is computed for the first layout only, not on
                // every later pass.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                // Bottom padding is 1.5% of the grandparent's height, 0 when there is none
                val height = (parent?.parent as? View)?.height ?: 0
                // For a grandparent 2000 px tall: 2000 * 0.03 = 60, halved to 30 px of bottom
                // padding.
                val verticalOffset: Int = ((height * 0.03) / 2).toInt()
                // Start, top and end padding are forced to 0, replacing any padding set on this
                // view.
                setPaddingRelative(
                    0,
                    0,
                    0,
                    verticalOffset
                )
            }
        })
    }

    /**
     * Does nothing unless an Animatable drawable was set through setImageDrawable.
     */
    fun showImageAnim() {
        imageAnimatedVectorDrawable?.start()
    }

    /**
     * Replaces any previous callbacks; only one receiver is held.
     */
    fun setEmptyStateComponentCallbacks(callbacks: EmptyStateComponentCallbacks) {
        this.emptyStateComponentCallbacks = callbacks
    }

    fun setImageContentDescription(contentDescription: String?) {
        imageView.contentDescription = contentDescription
    }

    fun setTitleContentDescription(contentDescription: String?) {
        titleView.contentDescription = contentDescription
    }

    fun setSubTitleContentDescription(contentDescription: String?) {
        subTitleView.contentDescription = contentDescription
    }

    fun setCTAContentDescription(contentDescription: String?) {
        ctaView.contentDescription = contentDescription
    }

    /**
     * Sets the description on this whole component rather than on a child view.
     */
    fun setGroupContentDescription(contentDescription: String?) {
        setContentDescription(contentDescription)
    }
}
