/*
 * Binds OttoSelectOption items into RecyclerView rows and keeps the selection in each option's own
 * state field. onCreateViewHolder inflates one row layout and, for radio and multiple types, adds
 * a leading radio button or checkbox layout. onBindViewHolder fills the row from the option's
 * state and attaches a click handler. A tap goes through optionClicked, which changes state, asks
 * for rebinds and then tells the listener. getSelectedItems reads that same shared state.
 */
package com.zalsavel.ui.components.select

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.zalsavel.ui.components.listitem.OttoListItemComponent
import com.zalsavel.ui.components.selectcontrol.SelectControlComponent
import com.zalsavel.ui.extentions.setVisibilityVisibleOrGone
import com.torlatro.internallibgenerator.R

/**
 * The caller's option objects are changed in place, so the caller sees selection changes without
 * copying them back.
 */
open class OttoSelectOptionAdapter(
    val context: Context,
    val options: List<OttoSelectOption>,
    val selectType: OttoSelectType = OttoSelectType.SINGLE,
    private var itemClickListener: OnItemClicked? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClicked {
        fun onItemClick(option: OttoSelectOption, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.list_item_select_option, parent, false)
        // viewType is ignored and the leading layout depends only on selectType, so all rows in
        // one adapter share a shape; SINGLE gets no custom layout.
        when (selectType) {
            OttoSelectType.SINGLE_RADIO_BUTTON -> {
                // The cast requires the root of list_item_select_option to be an
                // OttoListItemComponent.
                val listItemComponent = itemView as OttoListItemComponent
                listItemComponent.setLeadingPrimaryCustomLayout(R.layout.list_item_select_option_radiobutton)
            }
            OttoSelectType.MULTIPLE -> {
                val listItemComponent = itemView as OttoListItemComponent
                listItemComponent.setLeadingPrimaryCustomLayout(R.layout.list_item_select_option_checkbox)
            }
            else -> {}
        }
        return SelectOptionViewHolder(itemView)
    }

    override fun getItemCount(): Int = options.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val currentOption = options[position]
        (holder as SelectOptionViewHolder).listItemView.apply {
            setAllDuplicateParentStates(true)

            when (selectType) {
                OttoSelectType.SINGLE -> {
                    setLeadingPrimaryText(currentOption.name)
                    setLeadingSecondaryText(currentOption.description)
                    // Weight is set on every bind in both directions, so a recycled view that last
                    // showed a selected option does not stay bold.
                    val boldTypeface = Typeface.create(leadingPrimaryTextView.typeface, Typeface.BOLD)
                    val normalTypeface = Typeface.create(leadingPrimaryTextView.typeface, Typeface.NORMAL)
                    leadingPrimaryTextView.typeface = if (currentOption.state == OttoSelectOptionState.SELECTED) boldTypeface else normalTypeface
                    setLeadingIconDrawable(currentOption.iconResId ?: 0)
                    val textTint: ColorStateList? =
                        ResourcesCompat.getColorStateList(resources, R.color.select_list_item_selector, context.theme)
                    val secondaryTextTint: ColorStateList? =
                        ResourcesCompat.getColorStateList(resources, R.color.select_list_item_secondary_selector, context.theme)
                    setLeadingIconTint(textTint)
                    setLeadingPrimaryTextColor(textTint)
                    setLeadingSecondaryTextColor(secondaryTextTint)
                    setTrailingIconDrawable(R.drawable.otto_icon_simpleandarrows_tick_m)
                    // isSelected drives the selector colour lists set above and the tick
                    // visibility on the next line.
                    isSelected = currentOption.state == OttoSelectOptionState.SELECTED
                    isEnabled = if (currentOption.state == OttoSelectOptionState.DISABLED) false else true
                    trailingIconView.setVisibilityVisibleOrGone(isSelected)
                    // The listener captures this bind's option and is replaced whenever the row is
                    // rebound.
                    setOnClickListener { optionClicked(currentOption) }
                }
                OttoSelectType.SINGLE_RADIO_BUTTON, OttoSelectType.MULTIPLE -> {
                    val selectControlComponent = leadingPrimaryCustomView as SelectControlComponent
                    selectControlComponent.apply {
                        isDuplicateParentStateEnabled = true
                        setLabelText(currentOption.name)
                        setHintText(currentOption.description)
                        // The control does not consume taps, so the row's click listener below
                        // handles the toggle.
                        isClickable = false
                        isChecked = currentOption.state == OttoSelectOptionState.SELECTED
                    }
                    isEnabled = if (currentOption.state == OttoSelectOptionState.DISABLED) false else true

                    setOnClickListener {
                        selectControlComponent.apply {
                            // This row's control is toggled here, but a radio row only checks, as the
                            // tapped option stays selected. optionClicked rebinds the rows it resets.
                            isChecked = selectType == OttoSelectType.SINGLE_RADIO_BUTTON || !selectControlComponent.isChecked
                            optionClicked(currentOption)
                        }
                    }
                }
                else -> { }
            }

        }
    }

    private fun optionClicked(option: OttoSelectOption) {
        // The position is looked up by equality at click time rather than taken from the bind, so
        // it matches the option's current index in options.
        val position = options.indexOf(option)

        if (selectType != OttoSelectType.MULTIPLE) {
            // Single selection: every other selected option goes back to default
            option.state = OttoSelectOptionState.SELECTED
            notifyItemChanged(position)
            // Example: A is SELECTED, and B and C are DEFAULT. Tapping C marks C SELECTED and
            // rebinds index 2. Then A, matched by a different UUID, goes back to DEFAULT and index
            // 0 is rebound.
            val otherSelectedUnselectedOption = options.filter { it.uuid != option.uuid }
            otherSelectedUnselectedOption.forEach {
                if (it.state == OttoSelectOptionState.SELECTED) {
                    it.state = OttoSelectOptionState.DEFAULT
                    notifyItemChanged(options.indexOf(it))
                }
            }
        } else {
            // Multiple selection only flips the state and requests no rebind, because the click
            // handler already set the checkbox to the new value.
            if (option.state == OttoSelectOptionState.SELECTED) {
                option.state = OttoSelectOptionState.DEFAULT
            } else {
                option.state = OttoSelectOptionState.SELECTED
            }
        }
        // The listener runs after the state changes, so getSelectedItems called inside it already
        // reflects this tap.
        itemClickListener?.onItemClick(option, position)
    }

    fun getSelectedItems(): List<OttoSelectOption> {
        return options.filter { it.state == OttoSelectOptionState.SELECTED }
    }

    class SelectOptionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The row layout must contain an OttoListItemComponent with the id list_item_option.
         */
        val listItemView: OttoListItemComponent = itemView.findViewById(R.id.list_item_option)
    }
}
