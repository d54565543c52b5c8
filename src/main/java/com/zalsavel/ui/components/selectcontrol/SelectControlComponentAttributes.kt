/*
 * Fields are plain vars. attrsTypedArray stays reachable but must not be read once init has
 * recycled it.
 */
package com.zalsavel.ui.components.selectcontrol

import android.content.res.TypedArray
import com.torlatro.internallibgenerator.R

/** The XML attributes of [SelectControlComponent], read once and recycled. */
class SelectControlComponentAttributes(val attrsTypedArray: TypedArray) {
    /**
     * Each default matches the fallback passed to getBoolean in init, so an unset attribute keeps
     * it: enabled and clickable are true, error and checked are false.
     */
    var label: String? = null
    var error: Boolean = false
    var checked: Boolean = false
    var enabled: Boolean = true
    var clickable: Boolean = true
    var selectControlDefaultContentDescription: String? = null
    var selectControlErrorContentDescription: String? = null

    init {
        attrsTypedArray.apply {
            try {
                // getString yields null for an unset label or description.
                label = getString(R.styleable.SelectControlComponent_scc_label)
                error = getBoolean(R.styleable.SelectControlComponent_scc_error, false)
                checked = getBoolean(R.styleable.SelectControlComponent_scc_checked, false)
                enabled = getBoolean(R.styleable.SelectControlComponent_scc_enabled, true)
                clickable = getBoolean(R.styleable.SelectControlComponent_scc_clickable, true)
                selectControlDefaultContentDescription =
                    getString(R.styleable.SelectControlComponent_scc_defaultContentDescription)
                selectControlErrorContentDescription =
                    getString(R.styleable.SelectControlComponent_scc_errorContentDescription)
            } finally {
                // This runs in finally, so the array is recycled even if a lookup throws.
                recycle()
            }
        }
    }
}
