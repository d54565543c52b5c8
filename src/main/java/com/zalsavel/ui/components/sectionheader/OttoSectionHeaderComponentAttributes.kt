/*
 * Reads sh_type once, during construction, and maps it to the SectionHeaderTypes value that
 * OttoSectionHeaderComponent applies.
 */
package com.zalsavel.ui.components.sectionheader

import android.content.res.TypedArray
import com.torlatro.internallibgenerator.R

/**
 * Model of the [OttoSectionHeaderComponent] attributes.
 */
data class OttoSectionHeaderComponentAttributes(
    val attrsTypedArray: TypedArray
) {
    var sectionHeaderTypes: SectionHeaderTypes = SectionHeaderTypes.DEFAULT

    init {
        try {
            sectionHeaderTypes = SectionHeaderTypes.findByValue(
                attrsTypedArray.getInt(
                    R.styleable.OttoSectionHeaderComponent_sh_type,
                    SectionHeaderTypes.DEFAULT.value
                )
            )
        } finally {
            // Runs in finally, so the array is released even when the read throws, and it must not
            // be read afterwards.
            attrsTypedArray.recycle()
        }
    }
}
