package com.fenvevo.designlib.circuitui.components

import android.text.InputType
import androidx.annotation.StringRes
import com.fenvevo.designlib.circuitui.R

/**
 * What SumUpPin accepts: its keyboard and the characters that may be typed. The ordinal is the
 * value of the sumupPinType attribute.
 */
enum class PinType(val inputType: Int, @StringRes val validCharacters: Int) {
    ONLY_DIGITS(InputType.TYPE_CLASS_NUMBER, R.string.sumup_pin_valid_digits),
    ALPHANUMERIC(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS, R.string.sumup_pin_valid_alphanumeric),
}

fun getPinTypeFromIndex(index: Int): PinType = PinType.values().getOrElse(index) { PinType.ONLY_DIGITS }

interface PinAction {
    fun onPinEntered(pin: String)
    fun onPinFilled()
    fun onPinCleared()
}
