/*
 * Callback for a click on a component's icon, given the icon's view.
 */
package com.fenvevo.designlib.circuitui.components

import android.view.View

interface IconClickedListener {
    fun onIconClicked(iconView: View)
}
