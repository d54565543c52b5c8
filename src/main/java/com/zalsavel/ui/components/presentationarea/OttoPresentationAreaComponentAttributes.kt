/*
 * Reads the presentation area's styled XML attributes once, at construction, into plain fields and
 * then recycles the TypedArray. The style integer is mapped through
 * OttoPresentationAreaStyles.findByValue, so an unknown number becomes DEFAULT. Inner paddings
 * stay null unless set, which lets the component fall back to density outsets. Outer paddings
 * default to the grid_2x dimension.
 */
package com.zalsavel.ui.components.presentationarea

import android.content.res.TypedArray
import com.torlatro.internallibgenerator.R

/**
 * As a data class, equality and hashCode use only the TypedArray reference, not the parsed fields
 * declared in the body.
 */
data class OttoPresentationAreaComponentAttributes(val attrsTypedArray: TypedArray) {

    // Style
    var presentationAreaStyle: OttoPresentationAreaStyles =
        OttoPresentationAreaStyles.DEFAULT // used for background color

    // Inner padding
    var presentationAreaInnerPaddingStart: Int? = null // pixels
    var presentationAreaInnerPaddingTop: Int? = null // pixels
    var presentationAreaInnerPaddingEnd: Int? = null // pixels
    var presentationAreaInnerPaddingBottom: Int? = null // pixels

    // Outer padding
    var presentationAreaOuterPaddingStart: Int = 0 // pixels
    var presentationAreaOuterPaddingTop: Int = 0 // pixels
    var presentationAreaOuterPaddingEnd: Int = 0 // pixels
    var presentationAreaOuterPaddingBottom: Int = 0 // pixels

    init {
        // The finally block recycles the array even if a read throws, leaving fields not yet
        // reached at their defaults.
        try {
            // Used only as the default for the four outer paddings when their attributes are
            // absent.
            val grid2x = attrsTypedArray.resources.getDimensionPixelSize(R.dimen.grid_2x)

            // Style
            presentationAreaStyle = OttoPresentationAreaStyles.findByValue(
                attrsTypedArray.getInt(
                    R.styleable.OttoPresentationAreaComponent_pa_styles,
                    OttoPresentationAreaStyles.DEFAULT.value
                )
            )

            // Inner padding
            if (attrsTypedArray.hasValue(R.styleable.OttoPresentationAreaComponent_pa_inner_padding_start)) {
                // The hasValue guard keeps an absent side null, so the 0 default here is never
                // returned. getDimensionPixelOffset truncates a fractional pixel size toward zero.
                presentationAreaInnerPaddingStart = attrsTypedArray.getDimensionPixelOffset(
                    R.styleable.OttoPresentationAreaComponent_pa_inner_padding_start, 0
                )
            }

            if (attrsTypedArray.hasValue(R.styleable.OttoPresentationAreaComponent_pa_inner_padding_top)) {
                presentationAreaInnerPaddingTop = attrsTypedArray.getDimensionPixelOffset(
                    R.styleable.OttoPresentationAreaComponent_pa_inner_padding_top, 0
                )
            }

            if (attrsTypedArray.hasValue(R.styleable.OttoPresentationAreaComponent_pa_inner_padding_end)) {
                presentationAreaInnerPaddingEnd = attrsTypedArray.getDimensionPixelOffset(
                    R.styleable.OttoPresentationAreaComponent_pa_inner_padding_end, 0
                )
            }

            if (attrsTypedArray.hasValue(R.styleable.OttoPresentationAreaComponent_pa_inner_padding_bottom)) {
                presentationAreaInnerPaddingBottom = attrsTypedArray.getDimensionPixelOffset(
                    R.styleable.OttoPresentationAreaComponent_pa_inner_padding_bottom, 0
                )
            }

            // Outer padding
            presentationAreaOuterPaddingStart =
                attrsTypedArray.getDimensionPixelOffset(
                    R.styleable.OttoPresentationAreaComponent_pa_outer_padding_start,
                    grid2x
                )

            // Unlike the inner sides, an absent outer side gets grid2x rather than null, so outer
            // padding is never undefined.
            presentationAreaOuterPaddingTop =
                attrsTypedArray.getDimensionPixelOffset(
                    R.styleable.OttoPresentationAreaComponent_pa_outer_padding_top,
                    grid2x
                )

            presentationAreaOuterPaddingEnd =
                attrsTypedArray.getDimensionPixelOffset(
                    R.styleable.OttoPresentationAreaComponent_pa_outer_padding_end,
                    grid2x
                )

            presentationAreaOuterPaddingBottom =
                attrsTypedArray.getDimensionPixelOffset(
                    R.styleable.OttoPresentationAreaComponent_pa_outer_padding_bottom,
                    grid2x
                )
        } finally {
            // After recycling, attrsTypedArray still holds the same object but must not be read
            // again.
            attrsTypedArray.recycle()
        }
    }
}
