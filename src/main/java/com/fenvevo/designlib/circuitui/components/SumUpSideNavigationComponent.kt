package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.ArrayRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.models.SumUpContextualNavigationStyle
import com.fenvevo.designlib.circuitui.models.getSumUpContextualNavigationStyleFromIndex
import com.fenvevo.designlib.circuitui.models.SumUpTabletSideNavigationConfig

class SumUpSideNavigationComponent : ConstraintLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Lazy view lookups below run only after this inflation, so every layout picked here must
     * contain all the ids they look up.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // inflate the layout matching the contextual navigation style
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.SumUpSideNavigationComponent, defStyleAttr, 0)
        // Recycling in finally returns the TypedArray even if inflation throws.
        try {
            val contextualStyle = getSumUpContextualNavigationStyleFromIndex(
                typedArray.getInt(R.styleable.SumUpSideNavigationComponent_sumupContextualNavigationStyle, 0),
            )
            // Exhaustive over the style enum, so a new style needs its own layout here.
            val layoutId = when (contextualStyle) {
                SumUpContextualNavigationStyle.NORMAL -> R.layout.sumup_side_navigation_component_normal
                SumUpContextualNavigationStyle.ICONS_ONLY -> R.layout.sumup_side_navigation_component_icons_only
            }
            inflate(context, layoutId, this)
        } finally {
            typedArray.recycle()
        }
    }

    /**
     * Resolved on first use, not at construction, because these views exist only once the
     * constructor has inflated the layout.
     */
    private val topView: LinearLayout by lazy {
        findViewById(R.id.side_nav_top_view) // top view wrapping the top icon
    }
    private val backChevron: ImageView by lazy {
        findViewById(R.id.side_nav_chevron) // back chevron
    }
    private val topIcon: ImageView by lazy {
        findViewById(R.id.side_nav_top_icon) // top icon
    }
    private val contextualNavigation: SumUpContextualNavigation by lazy {
        findViewById(R.id.side_nav_contextual_navigation) // side menu navigation
    }
    private val bottomIcon: ImageView by lazy {
        findViewById(R.id.side_nav_bottom_icon) // bottom icon
    }

    /**
     * Set the selected item in the contextual side menu
     */
    fun setContextualNavigationSelectedItem(index: Int) {
        contextualNavigation.selectedIndex = index
    }

    /**
     * Sets the item click of contextual navigation
     */
    fun setContextualNavigationClickListener(onTabClickedListener: (position: Int, isAlreadySelected: Boolean) -> Unit) {
        contextualNavigation.onTabClickedListener = onTabClickedListener
    }

    /**
     * Sets the top button click handler.
     */
    fun setTopButtonListener(action: () -> Unit) {
        // The click goes on the wrapper rather than the icon, so the whole top area is the touch
        // target.
        topView.setOnClickListener { action.invoke() }
    }

    /**
     * Sets the bottom button click handler.
     */
    fun setBottomButtonListener(action: () -> Unit) {
        bottomIcon.setOnClickListener { action.invoke() }
    }

    /**
     * Sets the configuration of this component
     */
    fun setConfiguration(config: SumUpTabletSideNavigationConfig) {
        // A null drawable keeps whatever icon is already shown.
        config.topIconDrawable?.let { topIcon.setImageResource(it) }
        // GONE rather than INVISIBLE, so the hidden view takes no space in the layout.
        setBackChevronVisibility(config.isBackChevronVisible)
        setContextualNavigationVisibility(config.isContextualNavigationVisible)
        contextualNavigation.setItems(*config.menuItems.toTypedArray())
        config.bottomIconDrawable?.let { bottomIcon.setImageResource(it) }
    }

    /**
     * Sets the back chevron visibility
     * @param isVisible indicate whether the back chevron should be visible or not
     */
    private fun setBackChevronVisibility(isVisible: Boolean) {
        backChevron.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Sets the contextual navigation visibility
     * @param isVisible indicates if the contextual navigation should be visible
     */
    private fun setContextualNavigationVisibility(isVisible: Boolean) {
        contextualNavigation.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    /**
     * Sets the labels of the contextual navigation
     * @param itemLabels the labels of the contextual navigation
     */
    private fun setContextualNavigationLabels(@ArrayRes itemLabels: Int?) {
        // A null array id leaves the navigation untouched.
        itemLabels?.let {
            val labelArray = context.resources.getStringArray(it)
            // The icon setter also sets the item count, so when both run, the later call's array
            // length wins.
            contextualNavigation.setItemCount(labelArray.size)
            labelArray.forEachIndexed { index, title ->
                contextualNavigation.setItemLabelAt(index, title)
            }
        }
    }

    /**
     * Sets the icons of the contextual navigation
     * @param itemIcons the icons of the contextual navigation
     */
    private fun setContextualNavigationIcons(@ArrayRes itemIcons: Int?) {
        itemIcons?.let {
            val typedArray = context.resources.obtainTypedArray(it)
            contextualNavigation.setItemCount(typedArray.length())
            (0 until typedArray.length()).forEach { index ->
                val drawable = AppCompatResources.getDrawable(context, typedArray.getResourceId(index, 0))
                // An entry that yields no drawable leaves that slot's icon unchanged.
                drawable?.let { contextualNavigation.setItemIconAt(index, it) }
            }
            typedArray.recycle()
        }
    }
}
