/*
 * Wraps content in a vertical, centered linear layout drawn on a rounded, colored background that
 * sits inside a transparent outer margin. Construction reads the XML attributes into an
 * OttoPresentationAreaComponentAttributes object and copies its values into the padding fields. It
 * then assigns the style, and the style setter drives the whole layout pass: setOuterPadding
 * rebuilds the inset background and calls addOutset. addOutset then calls setInnerPadding, which
 * sets the view padding to outer plus inner so content clears both the margin and the colored
 * edge.
 */
package com.zalsavel.ui.components.presentationarea

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.Gravity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat
import com.torlatro.internallibgenerator.R

/**
 * Component used as a wrapper for screens & content so they can be recognized by the user.
 *
 * Available style setters/getters:
 * - presentationAreaStyle (see OttoPresentationAreaStyles for available styles)
 *
 * Available padding methods:
 * - setInnerPadding (px)
 * - setOuterPadding (px)
 *
 */
class OttoPresentationAreaComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * Read from resources on every access, so it follows the bool resource chosen for the current
     * configuration.
     */
    private val isLargeScreen: Boolean
        get() = resources.getBoolean(R.bool.screen_size_large)

    /**
     * Assigned in initAttributes, which init runs before initUI reads it; swapping those two calls
     * would throw UninitializedPropertyAccessException.
     */
    private lateinit var componentAttributes: OttoPresentationAreaComponentAttributes

    /**
     * Outer padding, drawn as the inset of the background. To change it, use setOuterPadding() method
     * */
    private var presentationAreaOuterPaddingStart = 0
    private var presentationAreaOuterPaddingTop = 0
    private var presentationAreaOuterPaddingEnd = 0
    private var presentationAreaOuterPaddingBottom = 0

    /**
     * The style that will be used to specify the background color
     * */
    var presentationAreaStyle: OttoPresentationAreaStyles = OttoPresentationAreaStyles.DEFAULT
        set(value) {
            // The field initializer above does not run this setter; the assignment in initUI is
            // the first call to it.
            field = value
            // Reapplying the stored outer padding is how a new style takes effect: it rebuilds the
            // background with the new color and recomputes the view padding.
            setOuterPadding(
                presentationAreaOuterPaddingStart,
                presentationAreaOuterPaddingTop,
                presentationAreaOuterPaddingEnd,
                presentationAreaOuterPaddingBottom
            )
        }

    /**
     * When a value is null, addOutset() falls back to the density based outset values
     * */
    private var presentationAreaInnerPaddingStart: Int? = 0
    /**
     * initUI overwrites these with the attribute values, which are null when absent.
     * setInnerPadding stores concrete values back, so after the first addOutset later style or
     * outer changes reuse those numbers instead of the density fallback.
     */
    private var presentationAreaInnerPaddingTop: Int? = 0
    private var presentationAreaInnerPaddingEnd: Int? = 0
    private var presentationAreaInnerPaddingBottom: Int? = 0

    init {
        // Attributes must be read before initUI copies them.
        initAttributes(attrs)
        initUI()
    }

    private fun initAttributes(attrs: AttributeSet?) {
        context
            .obtainStyledAttributes(attrs, R.styleable.OttoPresentationAreaComponent)
            .also { componentAttributes = OttoPresentationAreaComponentAttributes(it) }
    }

    private fun initUI() {
        componentAttributes.let {
            presentationAreaInnerPaddingStart = it.presentationAreaInnerPaddingStart
            presentationAreaInnerPaddingTop = it.presentationAreaInnerPaddingTop
            presentationAreaInnerPaddingEnd = it.presentationAreaInnerPaddingEnd
            presentationAreaInnerPaddingBottom = it.presentationAreaInnerPaddingBottom
            presentationAreaOuterPaddingStart = it.presentationAreaOuterPaddingStart
            presentationAreaOuterPaddingTop = it.presentationAreaOuterPaddingTop
            presentationAreaOuterPaddingEnd = it.presentationAreaOuterPaddingEnd
            presentationAreaOuterPaddingBottom = it.presentationAreaOuterPaddingBottom
            // Assigned last so the setter, which triggers the full layout pass, sees every padding
            // field already filled.
            presentationAreaStyle = it.presentationAreaStyle
        }

        // Runs after the padding pass; orientation and gravity do not depend on it.
        setDefaultAttributes()
    }

    private fun setDefaultAttributes() {
        orientation = VERTICAL
        gravity = Gravity.CENTER
    }

    private fun addOutset() {
        val horizontalPadding: Int
        var verticalPadding: Int
        // Compared by exact equality with the DisplayMetrics bucket constants below.
        val densityDpi = resources.displayMetrics.densityDpi

        val density2x = resources.getDimensionPixelSize(R.dimen.grid_2x)
        // Only exact low, medium and high values take the first branch. Any other value, such as
        // xhdpi or an in-between density like 420, takes the else branch.
        when (densityDpi) {
            // Low to high densities use the smaller grid outsets
            DisplayMetrics.DENSITY_LOW,
            DisplayMetrics.DENSITY_MEDIUM,
            DisplayMetrics.DENSITY_HIGH -> {
                horizontalPadding = density2x
                verticalPadding = density2x
                if (isLargeScreen) {
                    // A large screen changes only the vertical outset; horizontal stays at
                    // grid_2x.
                    verticalPadding = resources.getDimensionPixelSize(R.dimen.grid_5x)
                }
            }
            else -> {
                horizontalPadding = resources.getDimensionPixelSize(R.dimen.grid_3x)
                verticalPadding = resources.getDimensionPixelSize(R.dimen.grid_4x)
                if (isLargeScreen) {
                    verticalPadding = resources.getDimensionPixelSize(R.dimen.grid_8x)
                }
            }
        }

        // Each side falls back on its own. For example, if only the top attribute was set, top
        // keeps it while start, end and bottom use the density outsets.
        setInnerPadding(
            presentationAreaInnerPaddingStart ?: horizontalPadding,
            presentationAreaInnerPaddingTop ?: verticalPadding,
            presentationAreaInnerPaddingEnd ?: horizontalPadding,
            presentationAreaInnerPaddingBottom ?: verticalPadding
        )
    }

    /**
     * Stores the inner values, then adds them to the current outer padding. Call setOuterPadding
     * first if both change, or the sum uses the old outer values.
     */
    fun setInnerPadding(left: Int, top: Int, right: Int, bottom: Int) {
        presentationAreaInnerPaddingStart = left
        presentationAreaInnerPaddingTop = top
        presentationAreaInnerPaddingEnd = right
        presentationAreaInnerPaddingBottom = bottom

        val paddingStart =
            presentationAreaOuterPaddingStart + left
        val paddingTop =
            presentationAreaOuterPaddingTop + top
        val paddingEnd =
            presentationAreaOuterPaddingEnd + right
        val paddingBottom =
            presentationAreaOuterPaddingBottom + bottom

        // For example, an outer value of 16 px and an inner value of 24 px give 40 px of view
        // padding on that side.
        setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)
    }

    fun setOuterPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // These are stored before addOutset runs, because setInnerPadding reads them to compute
        // the summed padding.
        presentationAreaOuterPaddingStart = left
        presentationAreaOuterPaddingTop = top
        presentationAreaOuterPaddingEnd = right
        presentationAreaOuterPaddingBottom = bottom

        setBackgroundInsetDrawable(left, top, right, bottom)
        addOutset()
    }

    private fun setBackgroundInsetDrawable(start: Int, top: Int, end: Int, bottom: Int) {
        val cornerRadius =
            resources.getDimensionPixelSize(R.dimen.corner_radius_large).toFloat()

        val gradientDrawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // Eight values, an x and y radius for each of the four corners, all equal, so every
            // corner is rounded the same.
            cornerRadii = floatArrayOf(
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius,
                cornerRadius
            )
            // The color is resolved against the current theme, so theme-dependent color resources
            // pick the themed value.
            setColor(
                ResourcesCompat.getColor(
                    resources,
                    presentationAreaStyle.colorRes,
                    context.theme
                )
            )
        }

        // The insets leave the outer padding area undrawn, so the colored shape starts where the
        // inner padding begins.
        background = InsetDrawable(gradientDrawable, start, top, end, bottom)
    }
}
