/*
 * A TabLayout that always passes the library's tab style attribute to its parent and ignores the
 * defStyleAttr it receives. Tabs are fixed on tablets and automatic otherwise, and each tab title
 * is capitalised when it is added.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.tabs.TabLayout
import com.fenvevo.designlib.circuitui.R

class SumUpTabLayout(
    context: Context,
    attributes: AttributeSet?,
    defStyleAttr: Int,
) : TabLayout(context, attributes, R.attr.sumupTabLayoutStyle) {

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    private val isTablet by lazy {
        resources.getBoolean(R.bool.isTablet)
    }

    init {
        tabMode = if (isTablet) MODE_FIXED else MODE_AUTO
    }

    override fun addTab(tab: Tab, position: Int, setSelected: Boolean) {
        // Only the first character is uppercased, so "sales" becomes "Sales". Null text stays
        // null.
        tab.text = tab.text?.toString()?.capitalize()
        super.addTab(tab, position, setSelected)
    }
}
