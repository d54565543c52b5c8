/*
 * Compound image-picker tile that inflates a layout holding an image view, a call-to-action icon
 * and a progress overlay, then sizes and shapes them from three enum settings read from XML. Size,
 * type and CTA type are read first, because the image dimension, corner radius, icon size and
 * overlay are all derived from them. Afterwards clients set images, switch the CTA icon, toggle
 * progress and attach a click listener. The child views are looked up lazily, so they are touched
 * only after the init block has inflated the layout.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.extensions.getDimensionAsInt
import com.fenvevo.designlib.circuitui.models.SumUpImageInputCTAType
import com.fenvevo.designlib.circuitui.models.SumUpImageInputSize
import com.fenvevo.designlib.circuitui.models.SumUpImageInputType

/**
 * Implementation of the Image Input
 */
class SumUpImageInput @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(
    context,
    attributes,
    defStyleAttr
) {

    /**
     * Resolved on first access, which must come after inflate has added the layout's children to
     * this frame.
     */
    private val inputImageView: ShapeableImageView by lazy {
        findViewById(R.id.iv_input)
    }
    private val actionIconImageView: AppCompatImageView by lazy {
        findViewById(R.id.iv_cta)
    }

    private val progressView: SumUpImageInputProgress by lazy {
        findViewById(R.id.progress)
    }

    /**
     * These defaults are kept when the matching XML attribute is absent or holds an unknown value.
     * After construction only updateCTAIcon changes any of the three.
     */
    private var imageInputType = SumUpImageInputType.OBJECT
    private var imageInputSize = SumUpImageInputSize.YOTTA
    private var imageInputCTAType = SumUpImageInputCTAType.ADD

    /**
     * While true, the progress view shows, the CTA icon is hidden and the view is not clickable.
     * Setting false hides progress, rebinds the CTA (which stays hidden for NONE) and makes the
     * view clickable again.
     */
    var isProgressVisible: Boolean = false
        set(value) {
            field = value
            if (value) {
                progressView.visibility = View.VISIBLE
                actionIconImageView.visibility = View.GONE
                isClickable = false
            } else {
                progressView.visibility = View.GONE
                bindCTAIcon()
                isClickable = true
            }
        }

    /**
     * Inflates the layout and applies the styled attributes.
     */
    init {
        inflate(context, R.layout.sumup_image_input, this)
        val typedAttributes = context.theme.obtainStyledAttributes(
            attributes,
            R.styleable.SumUpImageInput,
            defStyleAttr,
            0
        )
        try {
            init(typedAttributes)
        } finally {
            typedAttributes.recycle()
        }
    }

    /**
     * Set on click listener directly on the SumUpImageInput instance
     */
    fun setOnImageInputClickListener(listener: () -> Unit) {
        // Wraps the function in a View.OnClickListener on this frame, which also marks the frame
        // clickable.
        super.setOnClickListener { listener() }
    }

    fun clearOnImageInputClickListeners() {
        // Replaces the listener with an empty one rather than null, so taps are still consumed but
        // do nothing.
        super.setOnClickListener {}
    }

    /**
     * This function loads the image in the image view. It can be used
     * to set a **local image** or a loaded image using a lib like **Coil**
     */
    fun setImageInputDrawable(
        drawable: Drawable,
        isCenterScaleType: Boolean = false
    ) {
        // CENTER draws the drawable unscaled in the middle; FIT_XY stretches it to fill the image
        // view's bounds.
        val scaleType = if (isCenterScaleType) ImageView.ScaleType.CENTER else ImageView.ScaleType.FIT_XY
        inputImageView.scaleType = scaleType
        inputImageView.setImageDrawable(drawable)
    }

    /**
     * This function loads an image resource in the image view. The placeholder
     * is always shown with the FIT_XY scale type.
     */
    fun setImageInputResource(
        resId: Int,
        isCenterScaleType: Boolean = false
    ) {
        // The placeholder always gets FIT_XY: passing the placeholder id with isCenterScaleType
        // true still yields FIT_XY, while any other id with true yields CENTER.
        val scaleType = if (resId != imageInputType.placeholder && isCenterScaleType) {
            ImageView.ScaleType.CENTER
        } else {
            ImageView.ScaleType.FIT_XY
        }
        inputImageView.scaleType = scaleType
        inputImageView.setImageResource(resId)
    }

    /**
     * Sets the input back to its initial state, showing the placeholder image.
     */
    fun resetImageInput() {
        // Only the image resource is swapped; the scale type set by the previous call stays as it
        // was.
        inputImageView.setImageResource(imageInputType.placeholder)
    }

    /**
     * Allows clients to dynamically switch Ctas of type [SumUpImageInputCTAType]
     */
    fun updateCTAIcon(sumUpImageInputCTAType: SumUpImageInputCTAType) {
        imageInputCTAType = sumUpImageInputCTAType
        bindCTAIcon()
    }

    /**
     * This function returns the ShapeableImageView that holds the image content
     */
    fun getImageView(): ImageView {
        return inputImageView
    }

    /**
     * Order matters: initImageView, initCTAIcon and initProgressView read imageInputSize and
     * imageInputType, so the three update calls must run first.
     */
    private fun init(attributes: TypedArray) {
        updateImageInputSize(attributes)
        updateImageInputType(attributes)
        updateImageInputCTAType(attributes)
        initImageView(attributes)
        initCTAIcon()
        initProgressView()
    }

    private fun initImageView(attributes: TypedArray) {
        // Width and height both take the size's imageSize dimension, so the image is square.
        val imageInputDimension = context.getDimensionAsInt(imageInputSize.imageSize)

        // Falls back to the type's placeholder when sumupImage is not set, and
        // setImageInputResource then shows it with FIT_XY.
        val image = attributes.getResourceId(
            R.styleable.SumUpImageInput_sumupImage,
            imageInputType.placeholder
        )

        inputImageView.layoutParams.width = imageInputDimension
        inputImageView.layoutParams.height = imageInputDimension
        setImageInputResource(
            resId = image,
            isCenterScaleType = false
        )
        // Keeps the view's existing shape appearance and replaces only its corner sizes with the
        // radius for the current type and size.
        inputImageView.shapeAppearanceModel = getImageShapeAppearanceModel()
    }

    private fun getImageShapeAppearanceModel(): ShapeAppearanceModel {
        val imageRadius = getImageRadius()
        return inputImageView
            .shapeAppearanceModel
            .toBuilder()
            .setAllCornerSizes(imageRadius)
            .build()
    }

    /**
     * OBJECT uses the object radii and every other type uses the identity radii. Within each,
     * YOTTA takes the yotta dimension and any other size the giga one; an OBJECT input of size
     * YOTTA, for example, uses sumup_image_input_yotta_object_radius.
     */
    private fun getImageRadius(): Float {
        val imageRadius = when (imageInputType) {
            SumUpImageInputType.OBJECT -> {
                if (imageInputSize == SumUpImageInputSize.YOTTA) {
                    R.dimen.sumup_image_input_yotta_object_radius
                } else {
                    R.dimen.sumup_image_input_giga_object_radius
                }
            }
            else -> {
                if (imageInputSize == SumUpImageInputSize.YOTTA) {
                    R.dimen.sumup_image_input_yotta_identity_radius
                } else {
                    R.dimen.sumup_image_input_giga_identity_radius
                }
            }
        }
        return resources.getDimension(imageRadius)
    }

    private fun initCTAIcon() {
        val ctaIconDimension: Int = context.getDimensionAsInt(imageInputSize.iconSize)
        actionIconImageView.layoutParams.width = ctaIconDimension
        actionIconImageView.layoutParams.height = ctaIconDimension
        bindCTAIcon()
    }

    /**
     * NONE hides the icon; every other CTA type shows it with that type's drawable.
     */
    private fun bindCTAIcon() {
        if (imageInputCTAType == SumUpImageInputCTAType.NONE) {
            actionIconImageView.visibility = View.GONE
        } else {
            actionIconImageView.visibility = View.VISIBLE
            actionIconImageView.setImageResource(imageInputCTAType.drawable)
        }
    }

    private fun updateImageInputSize(typedArray: TypedArray) {
        // A missing attribute returns the current value's attributeValue, so find matches the
        // current entry and nothing changes. An unknown number finds nothing, and the default is
        // kept. The type and CTA readers below follow the same pattern.
        val imageInputSizeValue = typedArray.getInt(
            R.styleable.SumUpImageInput_sumupImageInputSize,
            imageInputSize.attributeValue
        )
        val selectedSize = SumUpImageInputSize.values()
            .find { imageInputSizeValue == it.attributeValue }
        if (selectedSize != null) {
            imageInputSize = selectedSize
        }
    }

    private fun updateImageInputType(typedArray: TypedArray) {
        val imageInputTypeValue = typedArray.getInt(
            R.styleable.SumUpImageInput_sumupImageInputType,
            imageInputType.attributeValue
        )
        val selectedImageInputType = SumUpImageInputType.values()
            .find { imageInputTypeValue == it.attributeValue }
        if (selectedImageInputType != null) {
            imageInputType = selectedImageInputType
        }
    }

    private fun updateImageInputCTAType(typedArray: TypedArray) {
        val imageInputCTATypeValue = typedArray.getInt(
            R.styleable.SumUpImageInput_sumupImageInputCTAType,
            imageInputCTAType.attributeValue
        )
        val selectedImageInputCTAType = SumUpImageInputCTAType.values()
            .find { imageInputCTATypeValue == it.attributeValue }
        if (selectedImageInputCTAType != null) {
            imageInputCTAType = selectedImageInputCTAType
        }
    }

    private fun initProgressView() {
        // Inside run, context, background and layoutParams refer to the progress view.
        progressView.run {
            // The cast requires the overlay resource to be a GradientDrawable. Calling mutate
            // gives this instance its own state, so changing the corner radius does not alter
            // other drawables loaded from the same resource.
            val drawable = ContextCompat.getDrawable(
                context,
                R.drawable.sumup_image_input_progress_overlay
            ) as GradientDrawable
            drawable.mutate()
            // Uses the same radius as the image, so the overlay's corners follow the image's
            // corners.
            drawable.cornerRadius = getImageRadius()
            background = drawable
            // The overlay takes the same square dimension as the image view.
            val progressViewDimension = context.getDimensionAsInt(imageInputSize.imageSize)
            layoutParams.apply {
                width = progressViewDimension
                height = progressViewDimension
            }
        }
    }

}
