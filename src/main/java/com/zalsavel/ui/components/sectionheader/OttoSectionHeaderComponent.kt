/*
 * Renders a section headline as a styled text view. Construction reads the sh_type attribute into
 * OttoSectionHeaderComponentAttributes, then assigns sectionHeaderType, whose setter applies the
 * matching minimum height and text appearance, and finally sets horizontal padding, the default
 * text color, vertical centering and the accessibility-heading flag. Assigning sectionHeaderType
 * later changes only the height and text appearance; padding, color and gravity are set once, at
 * construction.
 */
package com.zalsavel.ui.components.sectionheader

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import com.torlatro.internallibgenerator.R

/**
 * Extension of [AppCompatTextView] which defines the headline text,
 * also include attributes for styling.
 * <br/><br/>
 * Usage:
 * <pre>`
 * <OttoSectionHeaderComponent
 *      android:id="@+id/otto_section_header"
 *      sh_type="default"
 *      android:text="Section header"
 *      android:layout_width="wrap_content"
 *      android:layout_height="wrap_content" />
`</pre> *
 * Available attributes:
 *
 *  * [com.torlatro.internallibgenerator.R.styleable.OttoSectionHeaderComponent_sh_type] attribute:
 * Define one of the available [SectionHeaderTypes]
 *
 */
class OttoSectionHeaderComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    AppCompatTextView(context, attrs, defStyleAttr) {
    /**
     * Assigned in initAttributes, so initUI must run after it or reading this throws.
     */
    private lateinit var componentAttributes: OttoSectionHeaderComponentAttributes

    /**
     * The initial DEFAULT is stored without running the setter, so the assignment in initUI is
     * what first styles the view; every later assignment restyles it, even when the type is
     * unchanged.
     */
    var sectionHeaderType: SectionHeaderTypes = SectionHeaderTypes.DEFAULT
        set(type) {
            when (type) {
                SectionHeaderTypes.DEFAULT -> {
                    minimumHeight = resources.getDimensionPixelSize(R.dimen.grid_7x)
                    TextViewCompat.setTextAppearance(
                        this,
                        R.style.TextAppearance_Otto_Title2
                    )
                }

                SectionHeaderTypes.SMALL -> {
                    minimumHeight = resources.getDimensionPixelSize(R.dimen.grid_6x)
                    TextViewCompat.setTextAppearance(
                        this,
                        R.style.TextAppearance_Otto_LargeBold
                    )
                }

                else -> {}
            }
            field = type
        }

    init {
        initAttributes(attrs)
        initUI()
    }

    private fun initAttributes(attrs: AttributeSet?) {
        val attributes =
            context.obtainStyledAttributes(attrs, R.styleable.OttoSectionHeaderComponent)
        componentAttributes = OttoSectionHeaderComponentAttributes(attributes)
    }

    private fun initUI() {
        sectionHeaderType = componentAttributes.sectionHeaderTypes
        // Runs after the type setter, so this color replaces any color the text appearance may
        // set.
        setDefaultAttributes()
        setAccessibilityHeading()
    }

    private fun setDefaultAttributes() {
        val padding = resources.getDimensionPixelSize(R.dimen.grid_2x)
        // Vertical padding is zero, so the height comes from the minimum height, and the text is
        // centered within it by the gravity set below.
        this.setPadding(padding, (0).toInt(), padding, (0).toInt())
        val textColor = ResourcesCompat.getColor(
            resources,
            R.color.textDefault,
            context.theme
        )
        setTextColor(textColor)
        gravity = Gravity.CENTER_VERTICAL
    }

    private fun setAccessibilityHeading() {
        // The framework property exists from API 28; older versions go through ViewCompat.
        if (Build.VERSION.SDK_INT >= 28) {
            isAccessibilityHeading = true
        } else {
            ViewCompat.setAccessibilityHeading(this, true)
        }
    }
}
