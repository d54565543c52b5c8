/*
 * Converts the OttoTotalAmountComponent styleable attributes of a TypedArray into plain fields in
 * one pass at construction. Enum-coded integers become OttoTotalAmountCurrencyPosition and
 * OttoTotalAmountType values, layout and color references become ints, and texts and accessibility
 * labels become nullable strings. Unset attributes leave the initial value shown on each field.
 * The array is recycled in a finally block, so after construction only the fields carry the data.
 */
package com.zalsavel.ui.components.totalamount

import android.content.res.TypedArray
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import com.torlatro.internallibgenerator.R

/**
 * Only attrsTypedArray is in the primary constructor, so the generated equals, hashCode, copy and
 * toString use that array alone. The parsed var fields play no part in them. The constructor also
 * recycles the array it receives.
 */
data class OttoTotalAmountAttributes internal constructor(val attrsTypedArray: TypedArray) {

    /**
     * This stays START unless the XML supplies a position.
     */
    var amountCurrencyPosition: OttoTotalAmountCurrencyPosition = OttoTotalAmountCurrencyPosition.START
    var amountType: OttoTotalAmountType = OttoTotalAmountType.STATIC

    /**
     * 0 means there is no layout for the top secondary slot. getResourceId returns 0 when the
     * attribute is unset.
     */
    @LayoutRes
    var amountSecondaryViewTop: Int = 0

    @LayoutRes
    var amountSecondaryViewBottom: Int = 0

    /**
     * getString returns null for an absent attribute and resolves a string resource reference to
     * its text. The same holds for every String field below.
     */
    var amountValue: String? = null
    var amountCurrencySymbol: String? = null
    var amountSecondaryTextTop: String? = null
    var amountSecondaryButtonTextTop: String? = null
    var amountSecondaryTextBottom: String? = null
    var amountSecondaryButtonTextBottom: String? = null

    /**
     * 0 is the fallback for an unset color. However, 0 is also a valid ColorInt (fully
     * transparent), so an explicit transparent color reads the same as a missing one. The same
     * applies to the two secondary text colors.
     */
    @ColorInt
    var amountTextColor: Int = 0

    @ColorInt
    var amountSecondaryTextTopColor: Int = 0

    @ColorInt
    var amountSecondaryTextBottomColor: Int = 0

    /**
     * This is the accessibility label for the amount value. It is null when not set, as are the
     * other content descriptions below.
     */
    var amountValueContentDescription: String? = null
    var amountCurrencySymbolContentDescription: String? = null
    var amountSecondaryTextTopContentDescription: String? = null
    var amountSecondaryButtonTextTopContentDescription: String? = null
    var amountSecondaryTextBottomContentDescription: String? = null
    var amountSecondaryButtonTextBottomContentDescription: String? = null
    var backButtonContentDescription: String? = null
    var amountGroupContentDescription: String? = null


    init {
        try {
            // The default passed to getInt is START.value. A missing attribute therefore yields
            // START's integer, which findByValue then converts.
            amountCurrencyPosition =
                OttoTotalAmountCurrencyPosition.findByValue(
                    attrsTypedArray.getInt(
                        R.styleable.OttoTotalAmountComponent_ta_amountCurrencyPosition,
                        OttoTotalAmountCurrencyPosition.START.value
                    )
                )
            // The same pattern applies here. STATIC.value is used as the integer default before
            // findByValue maps it to a type.
            amountType = OttoTotalAmountType.findByValue(
                attrsTypedArray.getInt(
                    R.styleable.OttoTotalAmountComponent_ta_amountType,
                    OttoTotalAmountType.STATIC.value
                )
            )
            amountSecondaryViewTop = attrsTypedArray.getResourceId(
                R.styleable.OttoTotalAmountComponent_ta_amountSecondaryViewTop,
                0
            )
            amountSecondaryViewBottom = attrsTypedArray.getResourceId(
                R.styleable.OttoTotalAmountComponent_ta_amountSecondaryViewBottom,
                0
            )
            amountValue = attrsTypedArray.getString(R.styleable.OttoTotalAmountComponent_ta_amountValue)
            amountCurrencySymbol =
                attrsTypedArray.getString(R.styleable.OttoTotalAmountComponent_ta_amountCurrencySymbol)
            amountSecondaryTextTop =
                attrsTypedArray.getString(R.styleable.OttoTotalAmountComponent_ta_amountSecondaryTextTop)
            amountSecondaryButtonTextTop =
                attrsTypedArray.getString(R.styleable.OttoTotalAmountComponent_ta_amountSecondaryButtonTextTop)
            amountSecondaryTextBottom =
                attrsTypedArray.getString(R.styleable.OttoTotalAmountComponent_ta_amountSecondaryTextBottom)
            amountSecondaryButtonTextBottom =
                attrsTypedArray.getString(R.styleable.OttoTotalAmountComponent_ta_amountSecondaryButtonTextBottom)
            // getColor accepts both literal colors and color resource references. An absent
            // attribute gives 0.
            amountTextColor =
                attrsTypedArray.getColor(R.styleable.OttoTotalAmountComponent_ta_amountTextColor, 0)
            amountSecondaryTextTopColor =
                attrsTypedArray.getColor(R.styleable.OttoTotalAmountComponent_ta_amountSecondaryTextTopColor, 0)
            amountSecondaryTextBottomColor =
                attrsTypedArray.getColor(R.styleable.OttoTotalAmountComponent_ta_amountSecondaryTextBottomColor, 0)
            amountValueContentDescription =
                attrsTypedArray.getString(R.styleable.OttoTotalAmountComponent_ta_amountValueContentDescription)
            amountCurrencySymbolContentDescription =
                attrsTypedArray.getString(R.styleable.OttoTotalAmountComponent_ta_amountCurrencySymbolContentDescription)
            amountSecondaryTextTopContentDescription =
                attrsTypedArray.getString(R.styleable.OttoTotalAmountComponent_ta_amountSecondaryTextTopContentDescription)
            amountSecondaryButtonTextTopContentDescription =
                attrsTypedArray.getString(R.styleable.OttoTotalAmountComponent_ta_amountSecondaryButtonTextTopContentDescription)
            amountSecondaryTextBottomContentDescription =
                attrsTypedArray.getString(R.styleable.OttoTotalAmountComponent_ta_amountSecondaryTextBottomContentDescription)
            amountSecondaryButtonTextBottomContentDescription =
                attrsTypedArray.getString(R.styleable.OttoTotalAmountComponent_ta_amountSecondaryButtonTextBottomContentDescription)
            backButtonContentDescription =
                attrsTypedArray.getString(R.styleable.OttoTotalAmountComponent_ta_backButtonContentDescription)
            // This is the last read. Any field whose read comes earlier in the try block is
            // already set if a later read throws.
            amountGroupContentDescription =
                attrsTypedArray.getString(R.styleable.OttoTotalAmountComponent_ta_amountGroupContentDescription)
        } finally {
            // This executes even when a read throws, so the array is still recycled. The exception
            // propagates, and the fields after the failing read keep their initial values.
            attrsTypedArray.recycle()
        }
    }
}
