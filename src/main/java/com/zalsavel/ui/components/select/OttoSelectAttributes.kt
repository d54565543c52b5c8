/*
 * Reads the OttoSelect styleable attributes from a TypedArray into mutable fields, where each flag
 * defaults to false, the type defaults to SINGLE and each text stays null when its attribute is
 * absent. All reads happen in init, and the array is recycled in finally, so it must not be read
 * after construction.
 */
package com.zalsavel.ui.components.select

import android.content.res.TypedArray
import com.torlatro.internallibgenerator.R

class OttoSelectAttributes (val attrsTypedArray: TypedArray) {
    var selectType: OttoSelectType = OttoSelectType.SINGLE
    var isSmall: Boolean = false
    var requestFocus: Boolean = false
    var isDisabled: Boolean = false
    var placeHolderText: String? = null
    var hintText: String? = null
    var helperText: CharSequence? = null
    var multiCtaText: String? = null
    var contentDescription: String? = null
    var navigationIconContentDescription: String? = null
    var ctaContentDescription: String? = null

    init {
        attrsTypedArray.apply {
            try {
                isSmall = getBoolean(R.styleable.OttoSelect_sc_useSmall, false)
                requestFocus = getBoolean(R.styleable.OttoSelect_sc_requestFocus, false)
                isDisabled = getBoolean(R.styleable.OttoSelect_sc_disabled, false)
                placeHolderText = getString(R.styleable.OttoSelect_sc_placeholder)
                hintText = getString(R.styleable.OttoSelect_sc_label)
                helperText = getString(R.styleable.OttoSelect_sc_helperText)
                multiCtaText = getString(R.styleable.OttoSelect_sc_multiCtaText)
                // sc_type is stored as an int, read with SINGLE's value as the default and then
                // mapped back to an enum through findByValue.
                selectType = OttoSelectType.findByValue(
                    getInt(
                        R.styleable.OttoSelect_sc_type,
                        OttoSelectType.SINGLE.value
                    )
                )
                contentDescription = getString(R.styleable.OttoSelect_sc_contentDescription)
                navigationIconContentDescription =
                    getString(R.styleable.OttoSelect_sc_navigationIconContentDescription)
                ctaContentDescription = getString(R.styleable.OttoSelect_sc_ctaContentDescription)
            } finally {
                // Recycling in finally releases the array even if a read throws; attrsTypedArray
                // is still referenced afterwards but is no longer valid to read.
                recycle()
            }
        }
    }
}
