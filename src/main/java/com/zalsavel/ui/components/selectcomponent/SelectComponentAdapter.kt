/*
 * Binds a list of SelectOption values to list rows and turns row clicks into state changes on
 * those same option objects. getView reuses rows through a ViewHolder kept in the view tag, and
 * populateRowView draws the name, its weight, the description and the control that matches the
 * type. A click goes through optionClicked, which changes option.state in place, reports to the
 * single or multi listener, and calls notifyDataSetChanged so every visible row is rebound from
 * the new states. The filter returned by getFilter never narrows the options list.
 */
package com.zalsavel.ui.components.selectcomponent

import android.content.Context
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.ImageView
import android.widget.TextView
import com.zalsavel.ui.components.selectcontrol.SelectControlComponent
import com.torlatro.internallibgenerator.R

class SelectComponentAdapter(
    context: Context,
    private var options: List<SelectOption>,
    private val singleItemListener: OnSingleItemClicked,
    private val type: SelectComponent.Type,
    private val multiItemListener: OnMultipleItemsSelected
) :
    ArrayAdapter<SelectOption>(context, R.layout.select_list_item) {
    private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

    /**
     * Rows are inflated only when no convertView is given; a recycled row already carries its
     * ViewHolder in its tag, so the cast on the else path relies on every row having been created
     * by this method.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val option = options[position]
        val optionView: View
        val viewHolder: ViewHolder
        if (convertView == null) {
            optionView = layoutInflater.inflate(R.layout.select_list_item, parent, false)
            viewHolder = ViewHolder(optionView)
            optionView.tag = viewHolder
        } else {
            optionView = convertView
            viewHolder = convertView.tag as ViewHolder
        }
        // Both flags are set on every bind, because a recycled row may still hold the flags of the
        // option it showed before.
        optionView.isSelected = option.state == SelectOptionState.SELECTED
        optionView.isEnabled = option.state != SelectOptionState.DISABLED
        // The listener is replaced on each bind so a recycled row reports its current option, not
        // the one it showed earlier.
        optionView.setOnClickListener { optionClicked(option) }

        populateRowView(option, viewHolder)

        return optionView
    }

    /**
     * Toggles the option, except in SINGLE_RADIOBUTTON, where clicking an already selected option
     * keeps it SELECTED. For SINGLE, clicking the selected option sets it back to DEFAULT, yet the
     * listener is still called with it. Example with SINGLE and options A (SELECTED), B, C:
     * clicking C sets C to SELECTED, calls onSingleItemClicked(C, 2), then resets A to DEFAULT, so
     * at most one option stays selected.
     */
    private fun optionClicked(option: SelectOption) {
        if (type !== SelectComponent.Type.SINGLE_RADIOBUTTON && option.state == SelectOptionState.SELECTED) {
            option.state = SelectOptionState.DEFAULT
        } else {
            option.state = SelectOptionState.SELECTED
        }

        if (type == SelectComponent.Type.MULTI) {
            multiItemListener.onMultipleItemsSelected(selectedItems)
            notifyDataSetChanged()
        } else {
            // The callback runs before the other options are cleared, so during it they still hold
            // their earlier states.
            singleItemListener.onSingleItemClicked(option, options.indexOf(option))
            // Others are matched by uuid, so an option that shares the clicked option's uuid is
            // left unchanged.
            options.filter { it.uuid != option.uuid }.forEach {
                if (it.state == SelectOptionState.SELECTED) {
                    it.state = SelectOptionState.DEFAULT
                }
            }
            notifyDataSetChanged()
        }
    }

    private fun populateRowView(option: SelectOption, viewHolder: ViewHolder) {
        viewHolder.textView.text = option.name

        // The new typeface is derived from the current one, so the family set by the layout is
        // kept and only the weight changes.
        if (option.state == SelectOptionState.SELECTED) {
            viewHolder.textView.typeface = Typeface.create(viewHolder.textView.typeface, Typeface.BOLD)
        } else {
            viewHolder.textView.typeface = Typeface.create(viewHolder.textView.typeface, Typeface.NORMAL)
        }

        val descriptionText = option.description
        // GONE removes the description's space from the row when there is no description.
        if (descriptionText != null) {
            viewHolder.descriptionView.text = descriptionText
            viewHolder.descriptionView.visibility = View.VISIBLE
        } else {
            viewHolder.descriptionView.visibility = View.GONE
        }

        // Only the control for the current type is made visible here; the other controls keep
        // whatever visibility the layout gives them.
        when (type) {
            SelectComponent.Type.SINGLE -> {
                if (option.iconResId != null) {
                    viewHolder.imageView.setImageResource(option.iconResId)
                    viewHolder.imageView.contentDescription = option.name
                    viewHolder.imageView.visibility = View.VISIBLE
                } else {
                    viewHolder.imageView.visibility = View.GONE
                }
            }

            SelectComponent.Type.SINGLE_RADIOBUTTON -> {
                viewHolder.radioButton.isChecked = option.state == SelectOptionState.SELECTED
                viewHolder.radioButton.visibility = View.VISIBLE
                viewHolder.radioButton.setDefaultContentDescription(option.name)
            }

            SelectComponent.Type.MULTI -> {
                viewHolder.checkBox.isChecked = option.state == SelectOptionState.SELECTED
                viewHolder.checkBox.visibility = View.VISIBLE
                viewHolder.checkBox.setDefaultContentDescription(option.name)
            }
        }
    }

    /**
     * Drop-down rows are inflated anew on every call and show only the name and the enabled flag,
     * with no selection styling or controls.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val optionView = layoutInflater.inflate(R.layout.select_list_item, parent, false)
        val viewHolder = ViewHolder(optionView)
        val option = options[position]
        viewHolder.textView.text = option.name
        optionView.isEnabled = option.state != SelectOptionState.DISABLED

        return optionView
    }

    /**
     * True only when no option is DISABLED; an empty list also gives true.
     */
    override fun areAllItemsEnabled(): Boolean = options.any { it.state == SelectOptionState.DISABLED }.not()

    override fun isEnabled(position: Int): Boolean = options[position].state != SelectOptionState.DISABLED

    override fun getCount(): Int {
        return options.size
    }

    override fun getItem(position: Int): SelectOption {
        return options[position]
    }

    /**
     * Computed on every access from the current states, in list order.
     */
    val selectedItems: List<SelectOption>
        get() = options.filter { it.state == SelectOptionState.SELECTED }

    /**
     * Filtering yields empty results and publishing only invalidates the data set, so options is
     * never replaced or shortened.
     */
    private var noFilter: Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            return FilterResults()
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            notifyDataSetInvalidated()
        }

        override fun convertResultToString(result: Any): String {
            return (result as SelectOption).name
        }
    }

    override fun getFilter(): Filter {
        return noFilter
    }

    /**
     * The ids must exist in R.layout.select_list_item; otherwise findViewById yields null and
     * assigning it to these non-null properties throws.
     */
    inner class ViewHolder(view: View) {
        val textView: TextView = view.findViewById(R.id.select_item_text)
        val descriptionView: TextView = view.findViewById(R.id.select_item_description)
        val imageView: ImageView = view.findViewById(R.id.select_item_icon)
        val checkBox: SelectControlComponent = view.findViewById(R.id.select_item_checkbox)
        val radioButton: SelectControlComponent = view.findViewById(R.id.select_item_radiobutton)
    }

    interface OnSingleItemClicked {
        fun onSingleItemClicked(option: SelectOption, position: Int)
    }

    interface OnMultipleItemsSelected {
        fun onMultipleItemsSelected(selectedOptions: List<SelectOption>)
    }
}
