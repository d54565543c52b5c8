/*
 * A list-row ConstraintLayout that inflates a fixed row layout into itself and fills a leading
 * side (icon or short text, then primary and secondary rows) and a trailing side (primary and
 * secondary rows, then an icon) from styleable attributes or later setter calls. The init block
 * reads attributes into componentAttributes, inflates the layout, then pushes every attribute
 * through the public setters. Text, icon and custom-layout setters show or hide their own view and
 * recompute the enclosing container from its siblings. Most then call resetUIAlignment, which
 * rebuilds constraints for the resulting one-row or two-row shape.
 */
package com.zalsavel.ui.components.listitem

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.ImageViewCompat
import androidx.core.widget.TextViewCompat
import com.zalsavel.ui.extentions.setSelectableItemBackground
import com.zalsavel.ui.extentions.setVisibilityVisibleOrGone
import com.torlatro.internallibgenerator.R

class OttoListItemComponent @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * This holds the parsed attributes and also the current type, horizontal mode and leading
   * alignment, which the setters write back and read. It must be assigned before any setter runs,
   * so initAttributes comes first in init.
   */
  private lateinit var componentAttributes: OttoListItemComponentAttributes

  /**
   * These four fields are declared above the init block, so their null initializers run before
   * initUI. initUI may then fill them from custom layouts. If they were moved below init, the
   * initializers would reset them to null afterwards.
   */
  var leadingPrimaryCustomView: View? = null
  var leadingSecondaryCustomView: View? = null
  var trailingPrimaryCustomView: View? = null
  var trailingSecondaryCustomView: View? = null

  init {
    initAttributes(attrs)
    inflateView(context)
    initUI()
  }

  /**
   * Each of these getters calls findViewById on every access rather than caching the view. They
   * only resolve after inflateView has added the row layout as children of this view.
   */
  val leadingContainer: View
    get() = findViewById(R.id.list_item_leading_container)

  val leadingIconView: ImageView
    get() = findViewById(R.id.list_item_leading_icon_imageview)

  val leadingTextView: TextView
    get() = findViewById(R.id.list_item_leading_text_textview)

  val leadingPrimaryTextView: TextView
    get() = findViewById(R.id.list_item_leading_primary_text_textview)

  val leadingSecondaryTextView: TextView
    get() = findViewById(R.id.list_item_leading_secondary_text_textview)

  val trailingPrimarySecondaryContainer: View
    get() = findViewById(R.id.list_item_trailing_primary_secondary_container)

  val trailingPrimaryTextView: TextView
    get() = findViewById(R.id.list_item_trailing_primary_text_textview)

  val trailingSecondaryTextView: TextView
    get() = findViewById(R.id.list_item_trailing_secondary_text_textview)

  val trailingIconView: ImageView
    get() = findViewById(R.id.list_item_trailing_icon_imageview)

  val trailingSecondaryContainer: LinearLayoutCompat
    get() = findViewById(R.id.list_item_trailing_secondary_container)

  val trailingPrimaryContainer: LinearLayoutCompat
    get() = findViewById(R.id.list_item_trailing_primary_container)

  val leadingPrimaryContainer: LinearLayoutCompat
    get() = findViewById(R.id.list_item_leading_primary_container)

  val leadingSecondaryContainer: LinearLayoutCompat
    get() = findViewById(R.id.list_item_leading_secondary_container)

  val leadingPrimarySecondaryContainer: ConstraintLayout
    get() = findViewById(R.id.list_item_leading_primary_secondary_container)

  private fun initAttributes(attrs: AttributeSet?) {
    // The styleable array is handed as a whole to OttoListItemComponentAttributes, and every later
    // default comes from that object.
    val attributes = context.obtainStyledAttributes(attrs, R.styleable.OttoListItemComponent)
    this.componentAttributes = OttoListItemComponentAttributes(attributes)
  }

  private fun inflateView(context: Context) {
    // The row layout is inflated with this view as root, so its views become direct children and
    // the ids used by the ConstraintSet calls below refer to them.
    inflate(context, R.layout.component_list_item, this)
  }

  private fun initUI() {
    // The type is applied first because setTrailingIconDrawable only shows an icon for INTERACTIVE
    // rows. It reads that type back from componentAttributes.
    listItemType = componentAttributes.listItemType
    setAllDuplicateParentStates(componentAttributes.isAllDuplicatedParentStates)
    // The horizontal mode and leading alignment are stored before any content setter runs, because
    // resetUIAlignment reapplies the stored alignment each time content changes.
    setListItemHorizontalMode(componentAttributes.listItemHorizontalMode,
        componentAttributes.leadingHorizontalWeight)
    setLeadingIconSize(componentAttributes.listItemLeadingIconSize)
    setLeadingContainerAlignment(componentAttributes.listItemLeadingContainerAlignment)
    setLeadingIconDrawable(componentAttributes.leadingIconDrawableResId)
    setLeadingIconTint(componentAttributes.leadingIconDrawableTintResColor)
    setLeadingText(componentAttributes.leadingText)
    setLeadingTextColor(componentAttributes.leadingTextResColor)
    setLeadingPrimaryText(componentAttributes.leadingPrimaryText)
    // For the leading rows, the text appearance is applied before the explicit color, so a color
    // attribute takes effect over a text color coming from the style.
    setLeadingPrimaryTexAppearance(componentAttributes.leadingPrimaryTextAppearance)
    setLeadingPrimaryTextColor(componentAttributes.leadingPrimaryTextResColor)
    setLeadingPrimaryCustomLayout(componentAttributes.leadingPrimaryCustomLayout)
    setLeadingSecondaryText(componentAttributes.leadingSecondaryText)
    setLeadingSecondaryTexAppearance(componentAttributes.leadingSecondaryTextAppearance)
    setLeadingSecondaryTextColor(componentAttributes.leadingSecondaryTextResColor)
    setLeadingSecondaryCustomLayout(componentAttributes.leadingSecondaryCustomLayout)
    setTrailingPrimaryText(componentAttributes.trailingPrimaryText)
    setTrailingPrimaryTextColor(componentAttributes.trailingPrimaryTextResColor)
    setTrailingPrimaryTexAppearance(componentAttributes.trailingPrimaryTextAppearance)
    setTrailingPrimaryCustomLayout(componentAttributes.trailingPrimaryCustomLayout)
    setTrailingSecondaryText(componentAttributes.trailingSecondaryText)
    setTrailingSecondaryTextColor(componentAttributes.trailingSecondaryTextResColor)
    setTrailingSecondaryTexAppearance(componentAttributes.trailingSecondaryTextAppearance)
    setTrailingSecondaryCustomLayout(componentAttributes.trailingSecondaryCustomLayout)
    setTrailingIconDrawable(componentAttributes.trailingIconDrawableResId)
    setTrailingIconTint(componentAttributes.trailingIconDrawableTintResColor)
    setLeadingIconContentDescription(componentAttributes.leadingIconContentDescription)
    setLeadingTextContentDescription(componentAttributes.leadingTextContentDescription)
    setLeadingPrimaryTextContentDescription(componentAttributes.leadingPrimaryTextContentDescription)
    setLeadingSecondaryTextContentDescription(componentAttributes.leadingSecondaryTextContentDescription)
    setTrailingPrimaryTextContentDescription(componentAttributes.trailingPrimaryTextContentDescription)
    setTrailingSecondaryTextContentDescription(componentAttributes.trailingSecondaryTextContentDescription)
    setTrailingIconContentDescription(componentAttributes.trailingIconContentDescription)
    // The group description goes last. It makes the whole row focusable and, when a description is
    // given, replaces the row's own contentDescription.
    setGroupContentDescription(componentAttributes.listItemGroupContentDescription)
  }

  /**
   * With duplicate-parent-state on, each listed child takes its drawable state (pressed, selected
   * and so on) from its parent instead of its own. State-aware colors or drawables on the children
   * then follow the row's touch state.
   */
  fun setAllDuplicateParentStates(isDuplicateParentStates: Boolean) {
    leadingPrimaryContainer.isDuplicateParentStateEnabled = isDuplicateParentStates
    leadingContainer.isDuplicateParentStateEnabled = isDuplicateParentStates
    leadingSecondaryContainer.isDuplicateParentStateEnabled = isDuplicateParentStates
    leadingTextView.isDuplicateParentStateEnabled = isDuplicateParentStates
    leadingPrimarySecondaryContainer.isDuplicateParentStateEnabled = isDuplicateParentStates
    leadingPrimaryTextView.isDuplicateParentStateEnabled = isDuplicateParentStates
    leadingSecondaryTextView.isDuplicateParentStateEnabled = isDuplicateParentStates
    leadingIconView.isDuplicateParentStateEnabled = isDuplicateParentStates
    trailingPrimaryContainer.isDuplicateParentStateEnabled = isDuplicateParentStates
    trailingSecondaryContainer.isDuplicateParentStateEnabled = isDuplicateParentStates
    trailingSecondaryContainer.isDuplicateParentStateEnabled = isDuplicateParentStates
    trailingPrimarySecondaryContainer.isDuplicateParentStateEnabled = isDuplicateParentStates
    trailingPrimaryTextView.isDuplicateParentStateEnabled = isDuplicateParentStates
    trailingSecondaryTextView.isDuplicateParentStateEnabled = isDuplicateParentStates
    trailingIconView.isDuplicateParentStateEnabled = isDuplicateParentStates
  }

  /**
   * A null or 0 layout id is ignored. Each valid call appends another inflated view to the
   * container rather than replacing an earlier one, and the field then points at the newest view.
   * The container and the outer trailing block are made visible even with no text.
   */
  fun setTrailingSecondaryCustomLayout(customLayout: Int?) {
    customLayout?.run {
      if (customLayout != 0) {
        // inflate with a non-null root attaches the layout to that root and returns the root. This
        // field therefore takes the last child of trailingSecondaryContainer, the newly inflated view.
        LayoutInflater.from(context).inflate(customLayout, trailingSecondaryContainer)
        trailingSecondaryCustomView = trailingSecondaryContainer.getChildAt(trailingSecondaryContainer.childCount - 1)
        setVisibilityVisibleOrGone(trailingSecondaryContainer, true)
        setVisibilityVisibleOrGone(trailingPrimarySecondaryContainer, true)
        resetUIAlignment()
      }
    }
  }

  /**
   * This follows the same steps as the trailing secondary setter, but for the primary row. Later
   * trailing text setters keep the container visible while trailingPrimaryCustomView is non-null.
   */
  fun setTrailingPrimaryCustomLayout(customLayout: Int?) {
    customLayout?.run {
      if (customLayout != 0) {
        LayoutInflater.from(context).inflate(customLayout, trailingPrimaryContainer)
        trailingPrimaryCustomView = trailingPrimaryContainer.getChildAt(trailingPrimaryContainer.childCount - 1)
        setVisibilityVisibleOrGone(trailingPrimaryContainer, true)
        setVisibilityVisibleOrGone(trailingPrimarySecondaryContainer, true)
        resetUIAlignment()
      }
    }
  }

  /**
   * A null or 0 id is ignored. The inflated view is added to the leading secondary container, and
   * the field is read from that container's child at index 1.
   */
  fun setLeadingSecondaryCustomLayout(customLayout: Int?) {
    customLayout?.run {
      if (customLayout != 0) {
        LayoutInflater.from(context).inflate(customLayout, leadingSecondaryContainer)
        leadingSecondaryCustomView = leadingSecondaryContainer.getChildAt(1)
        setVisibilityVisibleOrGone(leadingSecondaryContainer, true)
        setVisibilityVisibleOrGone(leadingPrimarySecondaryContainer, true)
        resetUIAlignment()
      }
    }
  }

  /**
   * This works like the leading secondary setter for the primary row. The container and the outer
   * leading block are forced visible, and alignment is recomputed for the new row count.
   */
  fun setLeadingPrimaryCustomLayout(customLayout: Int?) {
    customLayout?.run {
      if (customLayout != 0) {
        LayoutInflater.from(context).inflate(customLayout, leadingPrimaryContainer)
        leadingPrimaryCustomView = leadingPrimaryContainer.getChildAt(1)
        setVisibilityVisibleOrGone(leadingPrimaryContainer, true)
        setVisibilityVisibleOrGone(leadingPrimarySecondaryContainer, true)
        resetUIAlignment()
      }
    }
  }

  /**
   * The value is used directly as a color int, not resolved as a resource. A value of 0 leaves the
   * current tint unchanged.
   */
  fun setTrailingIconTint(drawableTintColorResColor: Int) {
    if (drawableTintColorResColor != 0) {
      ImageViewCompat.setImageTintList(trailingIconView, ColorStateList.valueOf(drawableTintColorResColor))
    }
  }

  /**
   * This does nothing unless the row type is INTERACTIVE, and 0 is ignored. There is no path here
   * that hides the trailing icon again.
   */
  fun setTrailingIconDrawable(drawableResId: Int) {
    if (componentAttributes.listItemType == ListItemTypes.INTERACTIVE) {
      if (drawableResId != 0) {
        trailingIconView.setImageResource(drawableResId)
        setVisibilityVisibleOrGone(trailingIconView, true)
        resetUIAlignment()
      }
    }
  }

  /**
   * This is the Drawable overload, with the same INTERACTIVE gate. A null drawable is ignored
   * rather than clearing the icon.
   */
  fun setTrailingIconDrawable(drawable: Drawable?) {
    if (componentAttributes.listItemType == ListItemTypes.INTERACTIVE) {
      if (drawable != null) {
        trailingIconView.setImageDrawable(drawable)
        setVisibilityVisibleOrGone(trailingIconView, true)
        resetUIAlignment()
      }
    }
  }

  fun setTrailingSecondaryTexAppearance(textAppearance: Int?) {
    // A null appearance is skipped. Applying a style can overwrite size, font and color set
    // earlier on this view.
    textAppearance?.run { TextViewCompat.setTextAppearance(trailingSecondaryTextView, this) }
  }

  fun setTrailingPrimaryTexAppearance(textAppearance: Int?) {
    textAppearance?.run { TextViewCompat.setTextAppearance(trailingPrimaryTextView, this) }
  }

  /**
   * An empty or null text hides the text view. The container stays visible while a custom
   * secondary view exists. For example, with no custom view and the primary container gone,
   * passing "" hides the secondary container, then the outer trailing block, and resetUIAlignment
   * then sees hasTrailing as false.
   */
  fun setTrailingSecondaryText(text: String?) {
    trailingSecondaryTextView.text = text

    setVisibilityVisibleOrGone(trailingSecondaryTextView, !text.isNullOrEmpty())
    setVisibilityVisibleOrGone(trailingSecondaryContainer, !text.isNullOrEmpty() || trailingSecondaryCustomView != null)

    // The outer trailing block is visible while at least one of its two rows is visible, so this
    // reads the container visibilities that were just updated above.
    setVisibilityVisibleOrGone(trailingPrimarySecondaryContainer,
        trailingPrimaryContainer.visibility == View.VISIBLE || trailingSecondaryContainer.visibility == View.VISIBLE)
    resetUIAlignment()
  }

  /**
   * This mirrors setTrailingSecondaryText for the primary row. The outer block is recomputed from
   * both rows before the constraints are rebuilt.
   */
  fun setTrailingPrimaryText(text: String?) {
    trailingPrimaryTextView.text = text

    setVisibilityVisibleOrGone(trailingPrimaryTextView, !text.isNullOrEmpty())
    setVisibilityVisibleOrGone(trailingPrimaryContainer, !text.isNullOrEmpty() || trailingPrimaryCustomView != null)

    setVisibilityVisibleOrGone(trailingPrimarySecondaryContainer,
        trailingPrimaryContainer.visibility == View.VISIBLE || trailingSecondaryContainer.visibility == View.VISIBLE)

    resetUIAlignment()
  }

  fun setLeadingSecondaryTexAppearance(textAppearance: Int?) {
    textAppearance?.run { TextViewCompat.setTextAppearance(leadingSecondaryTextView, this) }
  }

  fun setLeadingPrimaryTexAppearance(textAppearance: Int?) {
    textAppearance?.run { TextViewCompat.setTextAppearance(leadingPrimaryTextView, this) }
  }

  /**
   * This mirrors the trailing logic on the leading side. Null or empty text hides the row unless
   * leadingSecondaryCustomView exists.
   */
  fun setLeadingSecondaryText(text: String?) {
    leadingSecondaryTextView.text = text

    setVisibilityVisibleOrGone(leadingSecondaryTextView, !text.isNullOrEmpty())
    setVisibilityVisibleOrGone(leadingSecondaryContainer, !text.isNullOrEmpty() || leadingSecondaryCustomView != null)

    setVisibilityVisibleOrGone(leadingPrimarySecondaryContainer,
        leadingPrimaryContainer.visibility == View.VISIBLE || leadingSecondaryContainer.visibility == View.VISIBLE)

    resetUIAlignment()
  }

  /**
   * Setting primary text while the secondary row is visible makes the leading side two rows.
   * resetUIAlignment then detaches the block bottoms.
   */
  fun setLeadingPrimaryText(text: String?) {
    leadingPrimaryTextView.text = text

    setVisibilityVisibleOrGone(leadingPrimaryTextView, !text.isNullOrEmpty())
    setVisibilityVisibleOrGone(leadingPrimaryContainer, !text.isNullOrEmpty() || leadingPrimaryCustomView != null)

    setVisibilityVisibleOrGone(leadingPrimarySecondaryContainer,
        leadingPrimaryContainer.visibility == View.VISIBLE || leadingSecondaryContainer.visibility == View.VISIBLE)
    resetUIAlignment()
  }

  /**
   * The leading container holds both the icon and this short text. It stays visible while either
   * one is present, and no constraint reset follows.
   */
  fun setLeadingText(text: String?) {
    leadingTextView.text = text

    setVisibilityVisibleOrGone(leadingTextView, !text.isNullOrEmpty())
    setVisibilityVisibleOrGone(leadingContainer, !text.isNullOrEmpty() || leadingIconView.visibility == View.VISIBLE)
  }

  fun setLeadingPrimaryTextColor(@ColorInt textColor: Int) {
    // In the Int color overloads, 0 means "leave unchanged", so a fully transparent color can only
    // be set through the ColorStateList overloads.
    if (textColor != 0) {
      leadingPrimaryTextView.setTextColor(textColor)
    }
  }

  /**
   * The ColorStateList overloads skip null and otherwise allow per-state colors, for example a
   * pressed color that works with duplicate-parent-state.
   */
  fun setLeadingPrimaryTextColor(textColor: ColorStateList?) {
    textColor?.run {
      leadingPrimaryTextView.setTextColor(this)
    }
  }

  fun setLeadingSecondaryTextColor(@ColorInt textColor: Int) {
    if (textColor != 0) {
      leadingSecondaryTextView.setTextColor(textColor)
    }
  }

  fun setLeadingSecondaryTextColor(textColor: ColorStateList?) {
    textColor?.run {
      leadingSecondaryTextView.setTextColor(this)
    }
  }

  fun setTrailingPrimaryTextColor(@ColorInt textColor: Int) {
    if (textColor != 0) {
      trailingPrimaryTextView.setTextColor(textColor)
    }
  }

  fun setTrailingPrimaryTextColor(textColor: ColorStateList?) {
    textColor?.run {
      trailingPrimaryTextView.setTextColor(this)
    }
  }

  fun setTrailingSecondaryTextColor(@ColorInt textColor: Int) {
    if (textColor != 0) {
      trailingSecondaryTextView.setTextColor(textColor)
    }
  }

  fun setTrailingSecondaryTextColor(textColor: ColorStateList?) {
    textColor?.run {
      trailingSecondaryTextView.setTextColor(this)
    }
  }

  fun setLeadingTextColor(@ColorInt textColor: Int) {
    if (textColor != 0) {
      leadingTextView.setTextColor(textColor)
    }
  }

  fun setLeadingTextColor(textColor: ColorStateList?) {
    textColor?.run {
      leadingTextView.setTextColor(this)
    }
  }

  /**
   * As with the trailing tint, the int is wrapped as a single-color ColorStateList, and 0 leaves
   * the tint unchanged.
   */
  fun setLeadingIconTint(@ColorInt drawableTintResColor: Int) {
    if (drawableTintResColor != 0) {
      ImageViewCompat.setImageTintList(leadingIconView, ColorStateList.valueOf(drawableTintResColor))
    }
  }

  fun setLeadingIconTint(drawableTintColor: ColorStateList?) {
    drawableTintColor?.run {
      ImageViewCompat.setImageTintList(leadingIconView, this)
    }
  }

  /**
   * An id of 0 clears the image and hides the icon. The leading container still shows if leading
   * text is set.
   */
  fun setLeadingIconDrawable(drawableResId: Int) {
    leadingIconView.setImageResource(drawableResId)
    setVisibilityVisibleOrGone(leadingIconView, drawableResId != 0)
    setVisibilityVisibleOrGone(leadingContainer, drawableResId != 0 || !leadingTextView.text.isNullOrEmpty())
  }

  /**
   * A null drawable clears and hides the icon, mirroring the resource-id overload.
   */
  fun setLeadingIconDrawable(drawable: Drawable?) {
    leadingIconView.setImageDrawable(drawable)
    setVisibilityVisibleOrGone(leadingIconView, drawable != null)
    setVisibilityVisibleOrGone(leadingContainer, drawable != null || !leadingTextView.text.isNullOrEmpty())
  }

  /**
   * The icon is square: the chosen dimension goes into both width and height.
   */
  fun setLeadingIconSize(type: ListItemIconSize) {
    val iconSize = when (type) {
      ListItemIconSize.SMALL -> resources.getDimensionPixelSize(R.dimen.icon_size_small)
      ListItemIconSize.MEDIUM -> resources.getDimensionPixelSize(R.dimen.grid_3x)
      ListItemIconSize.LARGE -> resources.getDimensionPixelSize(R.dimen.grid_5x)
    }
    leadingIconView.layoutParams.width = iconSize
    leadingIconView.layoutParams.height = iconSize
    // Changing layoutParams fields in place does not schedule a new layout, so one is requested
    // here.
    leadingIconView.requestLayout()
  }

  fun setLeadingContainerAlignment(type: ListItemLeadingContainerAlignment) {
    // The choice is stored so resetUIAlignment can reapply it after content changes.
    componentAttributes.listItemLeadingContainerAlignment = type

    val constraintSet = ConstraintSet()
    constraintSet.clone(this)

    // Both vertical edges are cleared first so a constraint left by an earlier alignment cannot
    // remain. TOP keeps only the top link, BOTTOM only the bottom link, and CENTER links both
    // edges so the container centers vertically.
    constraintSet.clear(R.id.list_item_leading_container, ConstraintSet.TOP)
    constraintSet.clear(R.id.list_item_leading_container, ConstraintSet.BOTTOM)

    when (type) {
      ListItemLeadingContainerAlignment.TOP -> {
        constraintSet.connect(R.id.list_item_leading_container, ConstraintSet.TOP,
            ConstraintSet.PARENT_ID, ConstraintSet.TOP)
      }
      ListItemLeadingContainerAlignment.CENTER -> {
        constraintSet.connect(R.id.list_item_leading_container, ConstraintSet.TOP,
            ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        constraintSet.connect(R.id.list_item_leading_container, ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
      }
      ListItemLeadingContainerAlignment.BOTTOM -> {
        constraintSet.connect(R.id.list_item_leading_container, ConstraintSet.BOTTOM,
            ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
      }
      else -> {}
    }
    constraintSet.applyTo(this)
  }

  var listItemType: ListItemTypes
    get() = componentAttributes.listItemType
    set(listItemType) {
      componentAttributes.listItemType = listItemType
      // The type controls row height, padding and background. For example, STATIC uses the grid_6x
      // minimum height with grid_2x horizontal and grid_1p5x vertical padding. INTERACTIVE uses
      // grid_8x with grid_2x on all sides plus a selectable background.
      val grid2x = resources.getDimensionPixelSize(R.dimen.grid_2x)
      val grid1px = resources.getDimensionPixelSize(R.dimen.grid_1p5x)
      val grid8x = resources.getDimensionPixelSize(R.dimen.grid_8x)
      val grid6x = resources.getDimensionPixelSize(R.dimen.grid_6x)
      when (listItemType) {
        ListItemTypes.STATIC -> {
          minHeight = grid6x
          setPadding(grid2x, grid1px, grid2x, grid1px)
        }
        ListItemTypes.INTERACTIVE -> {
          minHeight = grid8x
          setPadding(grid2x, grid2x, grid2x, grid2x)
          setSelectableItemBackground(this)
        }
        else -> {}
      }
    }

  /**
   * This is read-only. Changes go through setListItemHorizontalMode so the constraint weights are
   * updated along with the stored value.
   */
  val listItemHorizontalMode: ListItemHorizontalModes
    get() = componentAttributes.listItemHorizontalMode

  /**
   * The weights are given in parts of 10. DEFAULT sets 6.2 and 3.8, and AVERAGE sets 5 and 5.
   * FLEXIBLE sets the trailing weight to 10 minus the leading weight, so 7f gives 7 and 3. Java
   * callers get an overload where the weight defaults to 0f, which under FLEXIBLE gives 0 and 10.
   */
  @JvmOverloads
  fun setListItemHorizontalMode(listItemHorizontalMode: ListItemHorizontalModes, leadingHorizontalWeight: Float = 0f) {
    componentAttributes.listItemHorizontalMode = listItemHorizontalMode
    val constraintSet = ConstraintSet()
    constraintSet.clone(this)
    when (listItemHorizontalMode) {
      ListItemHorizontalModes.DEFAULT -> {
        constraintSet.setHorizontalWeight(R.id.list_item_leading_primary_secondary_container, 6.2f)
        constraintSet.setHorizontalWeight(R.id.list_item_trailing_primary_secondary_container, 3.8f)
      }
      ListItemHorizontalModes.AVERAGE -> {
        constraintSet.setHorizontalWeight(R.id.list_item_leading_primary_secondary_container, 5f)
        constraintSet.setHorizontalWeight(R.id.list_item_trailing_primary_secondary_container, 5f)
      }
      ListItemHorizontalModes.FLEXIBLE -> {
        val trailingHorizontalWeight = 10 - leadingHorizontalWeight
        constraintSet.setHorizontalWeight(R.id.list_item_leading_primary_secondary_container, leadingHorizontalWeight)
        constraintSet.setHorizontalWeight(R.id.list_item_trailing_primary_secondary_container, trailingHorizontalWeight)
      }
      else -> {}
    }
    constraintSet.applyTo(this)
  }

  /**
   * A side counts as two rows only when both its primary and secondary containers are visible.
   * Either side being two rows makes the whole item double-row.
   */
  private fun isDoubleRows(): Boolean {
    val isLeadingDoubleRows = leadingPrimaryContainer.visibility == View.VISIBLE
        && leadingSecondaryContainer.visibility == View.VISIBLE
    val isTrailingDoubleRows = trailingPrimaryContainer.visibility == View.VISIBLE
        && trailingSecondaryContainer.visibility == View.VISIBLE
    return isLeadingDoubleRows || isTrailingDoubleRows
  }

  /**
   * The stored leading alignment is reapplied first, and then the layout is cloned again so the
   * second ConstraintSet starts from those constraints. In the one-row case, the leading container
   * is then pinned to both parent edges, so it ends up centered whatever alignment is stored.
   */
  fun resetUIAlignment() {
    val isDoubleRows = isDoubleRows()
    val hasTrailing = trailingPrimarySecondaryContainer.visibility == View.VISIBLE
    setLeadingContainerAlignment(componentAttributes.listItemLeadingContainerAlignment)
    val constraintSet = ConstraintSet()
    constraintSet.clone(this)

    // For two rows, the block bottoms are cleared so each block hangs from its top constraint and
    // grows downward. For one row, the leading block is tied to the parent bottom as well.
    if (isDoubleRows) {
      constraintSet.clear(R.id.list_item_leading_primary_secondary_container, ConstraintSet.BOTTOM)
      constraintSet.clear(R.id.list_item_trailing_primary_secondary_container, ConstraintSet.BOTTOM)
    } else {
      constraintSet.connect(R.id.list_item_leading_container, ConstraintSet.TOP,
          ConstraintSet.PARENT_ID, ConstraintSet.TOP)
      constraintSet.connect(R.id.list_item_leading_container, ConstraintSet.BOTTOM,
          ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
      constraintSet.connect(R.id.list_item_leading_primary_secondary_container, ConstraintSet.BOTTOM,
          ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
    }

    // The trailing icon's bottom is cleared only when the item is double-row and the trailing
    // block is shown. Otherwise the trailing block and icon are tied to the parent bottom. For
    // example, a two-row leading side with no trailing block reconnects the trailing bottom that
    // was cleared just above.
    if (isDoubleRows && hasTrailing) {
      constraintSet.clear(R.id.list_item_trailing_icon_imageview, ConstraintSet.BOTTOM)
    } else {
      constraintSet.connect(R.id.list_item_trailing_primary_secondary_container, ConstraintSet.BOTTOM,
          ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
      constraintSet.connect(R.id.list_item_trailing_icon_imageview, ConstraintSet.BOTTOM,
          ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
    }

    constraintSet.applyTo(this)
  }

  fun setLeadingIconContentDescription(contentDescription: String?) {
    leadingIconView.contentDescription = contentDescription
  }

  fun setLeadingTextContentDescription(contentDescription: String?) {
    leadingTextView.contentDescription = contentDescription
  }

  fun setLeadingPrimaryTextContentDescription(contentDescription: String?) {
    leadingPrimaryTextView.contentDescription = contentDescription
  }

  fun setLeadingSecondaryTextContentDescription(contentDescription: String?) {
    leadingSecondaryTextView.contentDescription = contentDescription
  }

  fun setTrailingPrimaryTextContentDescription(contentDescription: String?) {
    trailingPrimaryTextView.contentDescription = contentDescription
  }

  fun setTrailingSecondaryTextContentDescription(contentDescription: String?) {
    trailingSecondaryTextView.contentDescription = contentDescription
  }

  fun setTrailingIconContentDescription(contentDescription: String?) {
    trailingIconView.contentDescription = contentDescription
  }

  /**
   * Both text blocks go back to automatic accessibility importance, and the row itself becomes
   * focusable even when the description is null. A null or empty description leaves the existing
   * contentDescription unchanged.
   */
  fun setGroupContentDescription(contentDescription: String?) {
    leadingPrimarySecondaryContainer.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_AUTO
    trailingPrimarySecondaryContainer.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_AUTO
    isFocusable = true
    if (!contentDescription.isNullOrEmpty()) {
      this.contentDescription = contentDescription
    }
  }

}
