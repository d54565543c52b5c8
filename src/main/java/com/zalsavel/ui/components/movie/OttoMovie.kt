/*
 * A LinearLayout that shows one looping Lottie animation and recolors its named layers from a
 * style resource. At construction it reads the animation and style from XML attributes through
 * OttoMovieAttr, then hands them to setMovieAnimation. That method clears the children, builds a
 * fresh LottieAnimationView that fills the layout, applies the colors and starts playback. The
 * last animation and style are kept so resumeMovieAnimation can apply the colors again before
 * resuming.
 */
package com.zalsavel.ui.components.movie

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.core.content.res.ResourcesCompat
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieProperty
import com.zalsavel.ui.components.illustration.OttoIllustrationStyles
import com.zalsavel.ui.components.illustration.OttoIllustrationStylesAttr
import com.torlatro.internallibgenerator.R

class OttoMovie @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Set in initAttributes; initUI reads it, so the init order in the constructor must be kept.
     */
    private lateinit var componentAttributes: OttoMovieAttr
    /**
     * Stays null until setMovieAnimation receives a non-null animation, so the playback methods do
     * nothing before that.
     */
    private var lottieAnimationView: LottieAnimationView? = null
    private var componentAnim: OttoMovieAnimations? = null
    private var componentStyle: OttoIllustrationStyles = OttoIllustrationStyles.DEFAULT

    init {
        initAttributes(attrs)
        initUI()
    }

    private fun initAttributes(attrs: AttributeSet?) {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.OttoMovie)
        componentAttributes = OttoMovieAttr(typeArray)
    }

    private fun initUI() {
        setMovieAnimation(componentAttributes.anim, componentAttributes.style)
    }

    /**
     * Set the motion video and the style
     */
    fun setMovieAnimation(anim: OttoMovieAnimations?, style: OttoIllustrationStyles) {
        componentAnim = anim
        componentStyle = style
        // Drops any earlier animation view so at most one child is shown; with a null anim the
        // layout is left empty.
        removeAllViews()
        componentAnim?.let {
            val animation = LottieAnimationView(context).apply {
                // Loops without end, jumping back to the first frame on each pass.
                repeatCount = LottieDrawable.INFINITE
                repeatMode = LottieDrawable.RESTART
                cancelAnimation()
                setAnimation(it.rawRes)
                // The parsed composition is not kept in Lottie's composition cache.
                setCacheComposition(false)
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            lottieAnimationView = animation
            // Layout params are set after adding, making the view fill the whole layout.
            addView(animation, 0)
            animation.layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            // Colors are applied before playback starts, so the first frame is already styled.
            setMovieAnimationStyle(componentStyle)
            startMovieAnimation()
        }
    }

    /**
     * Start the animation for motion video component
     * */
    fun startMovieAnimation() {
        lottieAnimationView?.playAnimation()
    }

    fun isMovieAnimating(): Boolean {
        // Reports false when no animation view has been created.
        return lottieAnimationView?.isAnimating ?: false
    }

    /**
     * Resume the animation for motion video component
     * and re apply the style attribute
     * */
    fun resumeMovieAnimation() {
        lottieAnimationView?.apply {
            // Registers the value callbacks again for the stored style before playback continues.
            setMovieAnimationStyle(componentStyle)
            resumeAnimation()
        }
    }

    /**
     * Pause the animation for motion video component
     * */
    fun pauseMovieAnimation() {
        lottieAnimationView?.pauseAnimation()
    }

    /**
     * Remove the listeners for motion video component
     */
    fun removeMovieAnimationListeners() {
        lottieAnimationView?.removeAllAnimatorListeners()
    }

    /**
     * Adds color callbacks to the layers defined by [OttoMovieKeyPaths] on the motion video component
     */
    private fun setMovieAnimationStyle(styles: OttoIllustrationStyles) {
        // Reads the three color resources (fill, shadow, outline) for the chosen style.
        val animationStyle = getMovieStyleAttribute(styles)
        // Each key path is mapped to one of those colors, for example FILL2 takes colorKeyFill and
        // SHADOW_FILL takes colorKeyShadow.
        for (layerKeyPath in OttoMovieKeyPaths.values()) {
            val colorKey = when (layerKeyPath) {

                OttoMovieKeyPaths.FILL,
                OttoMovieKeyPaths.FILL2,
                OttoMovieKeyPaths.FILL3 -> {
                    animationStyle.colorKeyFill
                }

                OttoMovieKeyPaths.SHADOW_FILL -> {
                    animationStyle.colorKeyShadow
                }

                OttoMovieKeyPaths.OUTLINE_STROKE,
                OttoMovieKeyPaths.OUTLINE_STROKE2,
                OttoMovieKeyPaths.OUTLINE_STROKE3 -> {
                    animationStyle.colorKeyOutLines
                }
            }
            // The same color is bound to stroke, fill and drop-shadow properties, so a matched
            // layer takes it whichever of them it uses; the color is resolved against the current
            // theme when the callback runs.
            lottieAnimationView?.addValueCallback(
                layerKeyPath.keyPath,
                LottieProperty.STROKE_COLOR
            ) {
                ResourcesCompat.getColor(this@OttoMovie.resources, colorKey, context.theme)
            }
            lottieAnimationView?.addValueCallback(layerKeyPath.keyPath, LottieProperty.COLOR) {
                ResourcesCompat.getColor(this@OttoMovie.resources, colorKey, context.theme)
            }
            lottieAnimationView?.addValueCallback(
                layerKeyPath.keyPath,
                LottieProperty.DROP_SHADOW_COLOR
            ) {
                ResourcesCompat.getColor(this@OttoMovie.resources, colorKey, context.theme)
            }
        }
    }

    private fun getMovieStyleAttribute(styles: OttoIllustrationStyles): OttoIllustrationStylesAttr {
        // Resolves the style resource with the OttoIllustrationImage attribute set, the same one
        // the illustration styles use.
        val typeArray =
            context.obtainStyledAttributes(styles.styleRes, R.styleable.OttoIllustrationImage)
        return OttoIllustrationStylesAttr(typeArray)
    }
}
