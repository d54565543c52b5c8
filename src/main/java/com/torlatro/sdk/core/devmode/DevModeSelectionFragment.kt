/*
 * Base screen for picking a dev mode case. It inflates a layout that holds a container, looks that
 * container up in onViewCreated, and only then calls the subclass's showCases, so showCases can
 * call addCaseView. Each addCaseView call adds an interactive list row labelled by the case's name
 * resource, followed by a divider.
 */
package com.torlatro.sdk.core.devmode

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.Fragment

import com.zalsavel.ui.components.listitem.ListItemTypes
import com.zalsavel.ui.components.listitem.OttoListItemComponent
import com.torlatro.sdk.R

abstract class DevModeSelectionFragment : Fragment() {

    private lateinit var container: ViewGroup

    /**
     * Does nothing when the fragment has no context, and throws if called before onViewCreated has
     * set container. A divider follows every row, including the last one.
     */
    fun addCaseView(dmc: DevModeCase, onClicked: () -> Unit) {
        context?.let { ctx ->
            val listItem = OttoListItemComponent(ctx)
            listItem.setTrailingIconDrawable(R.drawable.otto_icon_simpleandarrows_simple_arrow_right_m)
            listItem.setTrailingPrimaryTexAppearance(R.style.TextAppearance_Otto_RegularSecondary)
            listItem.listItemType = ListItemTypes.INTERACTIVE
            listItem.setLeadingPrimaryText(ctx.getString(dmc.nameResId))
            listItem.contentDescription = ctx.getString(dmc.nameResId)
            listItem.setOnClickListener { onClicked() }
            container.addView(listItem)

            val divider = View(ctx)
            // Full width, with the height read as whole pixels from the divider dimension.
            divider.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                divider.resources.getDimensionPixelSize(R.dimen.default_divider_height)
            )
            divider.setBackgroundResource(R.drawable.list_item_divider_inset_left_long)
            container.addView(divider)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dev_mode_selection_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        container = view.findViewById(R.id.dev_mode_selection_container)

        showCases()
    }

    abstract fun showCases()

}
