/*
 * A FrameLayout that inflates one of three navigation layouts, chosen by the orientation and style
 * attributes, and drives a fixed set of tab views inside the nav container. It hides middle tabs
 * to match an item count. Public tab indices count only visible children, so the setters and
 * selectedIndex depend on setItemCount having run first. A click on any tab updates the selection
 * across all children and reports the tab's visible index to onTabClickedListener. The selection
 * survives state saving through a Bundle that holds the super state and the selected index.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible
import com.fenvevo.android.logging.Log
import com.fenvevo.designlib.circuitui.R
import com.fenvevo.designlib.circuitui.models.SumUpContextualNavigationOrientation
import com.fenvevo.designlib.circuitui.models.SumUpContextualNavigationStyle
import com.fenvevo.designlib.circuitui.models.getSumUpContextualNavigationOrientationFromIndex
import com.fenvevo.designlib.circuitui.models.getSumUpContextualNavigationStyleFromIndex

@Suppress("TooManyFunctions")
class SumUpContextualNavigation @JvmOverloads constructor(
    context: Context,
    attributes: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attributes, defStyleAttr) {

    /**
     * Lazy so the lookup happens only after init has inflated a layout; resolving it earlier would
     * find no container.
     */
    private val navContainer: LinearLayout by lazy { findViewById(R.id.nav_container) }

    init {
        context.obtainStyledAttributes(attributes, R.styleable.SumUpContextualNavigation, defStyleAttr, 0).apply {
            try {
                // Must run first, because it inflates the layout that the label and icon readers
                // and navContainer rely on.
                readOrientationAndStyleFromAttributes(this)
                readLabelsFromAttributes(this)
                readIconsFromAttributes(this)
            } finally {
                recycle()
            }
        }

        // Listeners go on every child, hidden ones included, so tabs that setItemCount reveals
        // later are already clickable.
        getChildren(navContainer).forEach {
            it.setOnClickListener { view -> onTabClicked(view) }
        }
    }

    private fun readLabelsFromAttributes(typedArray: TypedArray) {
        val labelsArrayId = typedArray.getResourceId(R.styleable.SumUpContextualNavigation_sumupTabLabels, 0)
        // getResourceId returns 0 when the attribute is absent, so no labels are applied in that
        // case.
        if (labelsArrayId != 0) {
            val labelsArray = context.resources.getStringArray(labelsArrayId)
            // Sizing first hides the unused middle tabs so label indices line up with visible
            // tabs; for example, five labels leave the first three middle children visible.
            setItemCount(labelsArray.size)
            labelsArray.forEachIndexed { index, label ->
                setItemLabelAt(index, label)
            }
        }
    }

    private fun readIconsFromAttributes(typedArray: TypedArray) {
        val iconsArrayId = typedArray.getResourceId(R.styleable.SumUpContextualNavigation_sumupTabIcons, 0)
        if (iconsArrayId != 0) {
            val iconsArray = context.resources.obtainTypedArray(iconsArrayId)
            setItemCount(iconsArray.length())
            (0 until iconsArray.length()).forEach { index ->
                val id = iconsArray.getResourceId(index, 0)
                // A null drawable leaves that tab's icon unchanged; an entry without a resource id
                // reads as 0.
                AppCompatResources.getDrawable(context, id)?.let {
                    setItemIconAt(index, it)
                }
            }
            iconsArray.recycle()
        }
    }

    private fun readOrientationAndStyleFromAttributes(typedArray: TypedArray) {
        val style = getSumUpContextualNavigationStyleFromIndex(
            typedArray.getInt(R.styleable.SumUpContextualNavigation_sumupContextualNavigationStyle, 0),
        )
        val orientation = getSumUpContextualNavigationOrientationFromIndex(
            typedArray.getInt(R.styleable.SumUpContextualNavigation_sumupContextualNavigationOrientation, 0),
        )
        // The horizontal layout ignores style; only the vertical orientation chooses between the
        // normal and icons-only layouts.
        when (orientation) {
            SumUpContextualNavigationOrientation.HORIZONTAL -> {
                inflate(context, R.layout.sumup_contextual_bottom_navigation, this)
                navContainer.orientation = LinearLayout.HORIZONTAL
                // Here LayoutParams resolves to FrameLayout's; assigning the params back applies
                // the new gravity.
                navContainer.layoutParams = (navContainer.layoutParams as LayoutParams).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                }
            }
            SumUpContextualNavigationOrientation.VERTICAL -> {
                val layoutId = when (style) {
                    SumUpContextualNavigationStyle.NORMAL -> R.layout.sumup_contextual_vertical_navigation
                    SumUpContextualNavigationStyle.ICONS_ONLY -> R.layout.sumup_contextual_icons_only_vertical_navigation
                }
                inflate(context, layoutId, this)
                navContainer.orientation = LinearLayout.VERTICAL
                navContainer.layoutParams = (navContainer.layoutParams as LayoutParams).apply {
                    gravity = Gravity.CENTER_VERTICAL
                }
            }
        }
    }

    data class Item(
        internal val icon: Drawable? = null,
        @DrawableRes internal val iconRes: Int? = null,
        internal val label: String? = null,
        @StringRes internal val labelRes: Int? = null,
    )

    /**
     * Indices count visible tabs only; the getter yields -1, equal to NO_SELECTION, when no
     * visible tab is selected.
     */
    var selectedIndex: Int
        get() {
            return getVisibleChildren(navContainer).indexOfFirst { it.isSelected }
        }
        set(newSelectedTabIndex) {
            // Only visible tabs are touched, so a hidden tab keeps its old selection flag; an
            // out-of-range index deselects every visible tab.
            getVisibleChildren(navContainer).forEachIndexed { index, view ->
                view.isSelected = index == newSelectedTabIndex
            }
        }

    /**
     * @param tabIndex Index of the clicked tab
     * @param wasSelected Indicates if the tab was already selected when the user clicked it
     * */
    var onTabClickedListener: ((tabIndex: Int, wasSelected: Boolean) -> Unit)? = null

    private fun onTabClicked(view: View) {
        // Read before the loop below overwrites it, so the listener can tell whether the tab was
        // tapped again while already selected.
        val previouslySelected = view.isSelected
        getChildren(navContainer).forEach { it.isSelected = it == view }
        // The reported index is the tab's position among visible tabs; with no listener set, the
        // click is only logged.
        onTabClickedListener?.invoke(
            getVisibleChildren(navContainer).indexOf(view),
            previouslySelected,
        ) ?: Log.dAndCrashTracker("No tab listener set for contextual navigation component")
    }

    fun setItemCount(count: Int) {
        // The first and last children are never changed. For example, count 4 with seven children
        // keeps middle children 1 and 2 visible and hides 3 to 5. A count of 2 or less hides every
        // middle child.
        var optionalItemsToShow = count - 2
        // Set visibility to middle items
        getChildren(navContainer).subList(1, navContainer.childCount - 1).forEach { view ->
            view.visibility = if (optionalItemsToShow > 0) VISIBLE else GONE
            optionalItemsToShow--
        }
    }

    fun setItems(vararg items: Item) {
        require(items.size in MIN_ITEM_COUNT..MAX_ITEM_COUNT) {
            Log.e("SumUpContextualNavigation: Number of items must be between $MIN_ITEM_COUNT and $MAX_ITEM_COUNT")
        }
        // Captured before setItemCount changes visibility, then reapplied so the same visible
        // position stays selected.
        val selectedTabId = selectedIndex
        setItemCount(items.size)
        items.forEachIndexed { index, item ->
            item.iconRes?.let { visual -> setItemIconAt(index, visual) }
            item.labelRes?.let { label -> setItemLabelAt(index, label) }
            item.icon?.let { visual -> setItemIconAt(index, visual) }
            item.label?.let { label -> setItemLabelAt(index, label) }
        }
        selectedIndex = selectedTabId
    }

    /**
     * Throws IndexOutOfBoundsException unless index is below the visible tab count; a tab that is
     * not a ViewGroup gets no label, and each of its direct TextView children receives the text.
     */
    fun setItemLabelAt(index: Int, @StringRes label: Int) {
        (getVisibleChildren(navContainer)[index] as? ViewGroup)?.let { view ->
            getChildren(view).forEach {
                (it as? TextView)?.setText(label)
            }
        }
    }

    fun setItemLabelAt(index: Int, label: String) {
        (getVisibleChildren(navContainer)[index] as? ViewGroup)?.let { view ->
            getChildren(view).forEach {
                (it as? TextView)?.text = label
            }
        }
    }

    /**
     * Covers both tab shapes: a ViewGroup whose direct ImageView children all get the icon, or a
     * tab that is itself an ImageView.
     */
    fun setItemIconAt(index: Int, @DrawableRes icon: Int) {
        val view = getVisibleChildren(navContainer)[index]
        if (view is ViewGroup) {
            getChildren(view).forEach { (it as? ImageView)?.setImageResource(icon) }
        } else if (view is ImageView) {
            view.setImageResource(icon)
        }
    }

    fun setItemIconAt(index: Int, icon: Drawable) {
        val view = getVisibleChildren(navContainer)[index]
        if (view is ViewGroup) {
            getChildren(view).forEach { (it as? ImageView)?.setImageDrawable(icon) }
        } else if (view is ImageView) {
            view.setImageDrawable(icon)
        }
    }

    private fun getVisibleChildren(viewGroup: ViewGroup): List<View> =
        getChildren(viewGroup).filter { it.isVisible }

    private fun getChildren(viewGroup: ViewGroup): List<View> = (0 until viewGroup.childCount).map { index ->
        viewGroup.getChildAt(index)
    }

    override fun onSaveInstanceState(): Parcelable {
        return Bundle().also {
            it.putParcelable(STATE_SUPER_STATE, super.onSaveInstanceState())
            it.putInt(STATE_SELECTED_INDEX, selectedIndex)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        val bundle = state as? Bundle
        // A state that is not a Bundle passes null to the parent and falls back to NO_SELECTION.
        super.onRestoreInstanceState(bundle?.getParcelable(STATE_SUPER_STATE))
        selectedIndex = bundle?.getInt(STATE_SELECTED_INDEX, NO_SELECTION) ?: NO_SELECTION
    }

    companion object {
        /**
         * Long bounds, inclusive at both ends, for the item count that setItems accepts.
         */
        const val MIN_ITEM_COUNT = 2L
        const val MAX_ITEM_COUNT = 7L

        const val NO_SELECTION = -1

        private const val STATE_SUPER_STATE = "super_state"
        private const val STATE_SELECTED_INDEX = "contextual_navigation_bar_selected_index"
    }
}
