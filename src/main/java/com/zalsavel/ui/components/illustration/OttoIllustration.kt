package com.zalsavel.ui.components.illustration

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatImageView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.torlatro.internallibgenerator.R

/**
 * View that will hold a vector drawable illustration.
 *
 * There are different tones possible to support. The drawable is inflated with the theme of the chosen
 * style, so the colors of that style are applied directly at the paths.
 *
 */
public class OttoIllustration @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * Assigned in initAttributes during init, so it is set before initUI and before any outside
     * caller can reach it.
     */
    private lateinit var componentAttributes: OttoIllustrationAttr

    /**
     * Order matters: initUI reads componentAttributes, so running it first would throw because the
     * lateinit property is not yet set.
     */
    init {
        initAttributes(attrs)
        initUI()
    }

    private fun initAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, R.styleable.OttoIllustration).also {
            componentAttributes = OttoIllustrationAttr(it)
        }
    }

    private fun initUI() {
        componentAttributes.run {
            // With no image attribute, nothing is set here, so the view keeps whatever drawable
            // AppCompatImageView already applied.
            image?.let {
                setImageAndStyle(image = it, style = style)
            }
        }
    }

    public fun setImageAndStyle(image: OttoIllustrationImages, style: OttoIllustrationStyles) {
        // The drawable is inflated with this wrapper's theme, so theme attributes used in the
        // vector paths take the style's colours. If VectorDrawableCompat.create returns null, the
        // view is cleared.
        ContextThemeWrapper(context, style.styleRes).also { themeWrapper ->
            setImageDrawable(VectorDrawableCompat.create(context.resources, image.drawableRes, themeWrapper.theme))
        }
    }
}
