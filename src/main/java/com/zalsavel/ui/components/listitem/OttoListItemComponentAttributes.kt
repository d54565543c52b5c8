/*
 * Reads every li_ attribute into a plain field in one pass in init, then recycles the array, so
 * attrsTypedArray must not be read after construction. Enum attributes are stored as ordinals and
 * mapped back through values(). Each field's initial value is also the fallback passed to the
 * getter, so an unset attribute keeps it. Optional styles and layouts pass through
 * resourceIdOrNull, while icon ids and colours stay 0 when absent. All fields are vars and can be
 * overwritten after construction.
 */
package com.zalsavel.ui.components.listitem

import android.content.res.TypedArray
import com.torlatro.internallibgenerator.R

/**
 * The XML attributes of [OttoListItemComponent]. Colors are resolved color ints (0 when not set),
 * text appearances and custom layouts are resource ids (null when not set).
 */
class OttoListItemComponentAttributes(val attrsTypedArray: TypedArray) {

    // Interactive by default: a row built in code gets its trailing icon before its type is set.
    var listItemType: ListItemTypes = ListItemTypes.INTERACTIVE
    var listItemHorizontalMode: ListItemHorizontalModes = ListItemHorizontalModes.DEFAULT
    var listItemLeadingIconSize: ListItemIconSize = ListItemIconSize.MEDIUM
    var listItemLeadingContainerAlignment: ListItemLeadingContainerAlignment = ListItemLeadingContainerAlignment.CENTER
    var leadingHorizontalWeight: Float = 0f
    var isAllDuplicatedParentStates: Boolean = false
    /**
     * A drawable resource id from getResourceId; it is 0 when unset.
     */
    var leadingIconDrawableResId: Int = 0
    var leadingIconDrawableTintResColor: Int = 0
    var trailingIconDrawableResId: Int = 0
    var trailingIconDrawableTintResColor: Int = 0
    /**
     * Text read with getString: a string resource given in XML arrives as its text, and an unset
     * attribute gives null.
     */
    var leadingText: String? = null
    var leadingTextResColor: Int = 0
    var leadingPrimaryText: String? = null
    var leadingPrimaryTextAppearance: Int? = null
    var leadingPrimaryTextResColor: Int = 0
    var leadingPrimaryCustomLayout: Int? = null
    var leadingSecondaryText: String? = null
    var leadingSecondaryTextAppearance: Int? = null
    var leadingSecondaryTextResColor: Int = 0
    var leadingSecondaryCustomLayout: Int? = null
    var trailingPrimaryText: String? = null
    var trailingPrimaryTextAppearance: Int? = null
    var trailingPrimaryTextResColor: Int = 0
    var trailingPrimaryCustomLayout: Int? = null
    var trailingSecondaryText: String? = null
    var trailingSecondaryTextAppearance: Int? = null
    var trailingSecondaryTextResColor: Int = 0
    var trailingSecondaryCustomLayout: Int? = null
    var leadingIconContentDescription: String? = null
    var leadingTextContentDescription: String? = null
    var leadingPrimaryTextContentDescription: String? = null
    var leadingSecondaryTextContentDescription: String? = null
    var trailingPrimaryTextContentDescription: String? = null
    var trailingSecondaryTextContentDescription: String? = null
    var trailingIconContentDescription: String? = null
    var listItemGroupContentDescription: String? = null

    init {
        attrsTypedArray.apply {
            try {
                // getInt returns the XML enum value, used as an index into values(). When li_type
                // is unset, it falls back to INTERACTIVE's ordinal 1, so the default holds. XML
                // values must lie in 0..1, since any other index throws
                // ArrayIndexOutOfBoundsException.
                listItemType = ListItemTypes.values()[getInt(R.styleable.OttoListItemComponent_li_type, listItemType.ordinal)]
                // Same ordinal lookup: unset keeps DEFAULT (0), and values 0, 1 and 2 map to
                // DEFAULT, AVERAGE and FLEXIBLE.
                listItemHorizontalMode = ListItemHorizontalModes.values()[
                    getInt(R.styleable.OttoListItemComponent_li_horizontalMode, listItemHorizontalMode.ordinal)]
                // Unset falls back to MEDIUM's ordinal 1; e.g. 2 selects LARGE.
                listItemLeadingIconSize = ListItemIconSize.values()[
                    getInt(R.styleable.OttoListItemComponent_li_leadingIconSize, listItemLeadingIconSize.ordinal)]
                // Unset falls back to CENTER's ordinal 1; e.g. 2 selects BOTTOM.
                listItemLeadingContainerAlignment = ListItemLeadingContainerAlignment.values()[
                    getInt(R.styleable.OttoListItemComponent_li_leadingContainerAlignment, listItemLeadingContainerAlignment.ordinal)]
                // getFloat gives 0f when the attribute is unset.
                leadingHorizontalWeight = getFloat(R.styleable.OttoListItemComponent_li_leadingHorizontalWeight, 0f)
                isAllDuplicatedParentStates = getBoolean(R.styleable.OttoListItemComponent_li_duplicateParentStates, false)
                // getResourceId gives 0 when the attribute is missing or is not a resource
                // reference.
                leadingIconDrawableResId = getResourceId(R.styleable.OttoListItemComponent_li_leadingIcon, 0)
                // getColor resolves a literal or referenced colour to an ARGB int; it gives 0,
                // fully transparent, when unset.
                leadingIconDrawableTintResColor = getColor(R.styleable.OttoListItemComponent_li_leadingIconTint, 0)
                trailingIconDrawableResId = getResourceId(R.styleable.OttoListItemComponent_li_trailingIcon, 0)
                trailingIconDrawableTintResColor = getColor(R.styleable.OttoListItemComponent_li_trailingIconTint, 0)
                leadingText = getString(R.styleable.OttoListItemComponent_li_leadingText)
                leadingTextResColor = getColor(R.styleable.OttoListItemComponent_li_leadingTextColor, 0)
                leadingPrimaryText = getString(R.styleable.OttoListItemComponent_li_leadingPrimaryText)
                // resourceIdOrNull keeps these fields null when unset, so a set value can be told
                // apart from a missing one.
                leadingPrimaryTextAppearance = resourceIdOrNull(R.styleable.OttoListItemComponent_li_leadingPrimaryTextAppearance)
                leadingPrimaryTextResColor = getColor(R.styleable.OttoListItemComponent_li_leadingPrimaryTextColor, 0)
                leadingPrimaryCustomLayout = resourceIdOrNull(R.styleable.OttoListItemComponent_li_leadingPrimaryCustomLayout)
                leadingSecondaryText = getString(R.styleable.OttoListItemComponent_li_leadingSecondaryText)
                leadingSecondaryTextAppearance = resourceIdOrNull(R.styleable.OttoListItemComponent_li_leadingSecondaryTextAppearance)
                leadingSecondaryTextResColor = getColor(R.styleable.OttoListItemComponent_li_leadingSecondaryTextColor, 0)
                leadingSecondaryCustomLayout = resourceIdOrNull(R.styleable.OttoListItemComponent_li_leadingSecondaryCustomLayout)
                trailingPrimaryText = getString(R.styleable.OttoListItemComponent_li_trailingPrimaryText)
                trailingPrimaryTextAppearance = resourceIdOrNull(R.styleable.OttoListItemComponent_li_trailingPrimaryTextAppearance)
                trailingPrimaryTextResColor = getColor(R.styleable.OttoListItemComponent_li_trailingPrimaryTextColor, 0)
                trailingPrimaryCustomLayout = resourceIdOrNull(R.styleable.OttoListItemComponent_li_trailingPrimaryCustomLayout)
                trailingSecondaryText = getString(R.styleable.OttoListItemComponent_li_trailingSecondaryText)
                trailingSecondaryTextAppearance = resourceIdOrNull(R.styleable.OttoListItemComponent_li_trailingSecondaryTextAppearance)
                trailingSecondaryTextResColor = getColor(R.styleable.OttoListItemComponent_li_trailingSecondaryTextColor, 0)
                trailingSecondaryCustomLayout = resourceIdOrNull(R.styleable.OttoListItemComponent_li_trailingSecondaryCustomLayout)
                // The content descriptions below are null when their attribute is unset.
                leadingIconContentDescription = getString(R.styleable.OttoListItemComponent_li_leadingIconContentDescription)
                leadingTextContentDescription = getString(R.styleable.OttoListItemComponent_li_leadingTextContentDescription)
                leadingPrimaryTextContentDescription = getString(R.styleable.OttoListItemComponent_li_leadingPrimaryTextContentDescription)
                leadingSecondaryTextContentDescription = getString(R.styleable.OttoListItemComponent_li_leadingSecondaryTextContentDescription)
                trailingPrimaryTextContentDescription = getString(R.styleable.OttoListItemComponent_li_trailingPrimaryTextContentDescription)
                trailingSecondaryTextContentDescription = getString(R.styleable.OttoListItemComponent_li_trailingSecondaryTextContentDescription)
                trailingIconContentDescription = getString(R.styleable.OttoListItemComponent_li_trailingIconContentDescription)
                listItemGroupContentDescription = getString(R.styleable.OttoListItemComponent_li_groupContentDescription)
            } finally {
                // This runs in finally, so the array is recycled even if a lookup above throws.
                recycle()
            }
        }
    }

    private fun TypedArray.resourceIdOrNull(index: Int): Int? = getResourceId(index, 0).takeIf { it != 0 }
}
