package com.fenvevo.designlib.circuitui.utils

import android.text.InputFilter
import android.text.Spanned

/**
 * Lets through only text with at most decimalPlaces digits before the separator ('.' or ',') and
 * fractionalPlaces after it.
 */
class DecimalDigitsInputFilter(decimalPlaces: Int, fractionalPlaces: Int) : InputFilter {

    private val pattern = Regex("[0-9]{0,$decimalPlaces}([.,][0-9]{0,$fractionalPlaces})?")

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? =
        if (pattern.matches(dest.replaceRange(dstart, dend, source.subSequence(start, end)))) null else ""
}
