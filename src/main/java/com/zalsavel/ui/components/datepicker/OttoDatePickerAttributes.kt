/*
 * Reads the date picker's XML attributes from a styled attribute array into mutable fields once,
 * at construction. The type and state come from integer enum attributes passed through each enum's
 * findByValue. The hint, error and accessibility texts are plain string attributes that stay null
 * when absent. The array is recycled inside the constructor, so it must not be read again
 * afterwards.
 */
package com.zalsavel.ui.components.datepicker

import android.content.res.TypedArray
import com.torlatro.internallibgenerator.R

/**
 * The passed array is consumed here and is no longer usable once the constructor returns.
 */
class OttoDatePickerAttributes(val attrsTypedArray: TypedArray) {

    /**
     * Keeps these defaults only if reading the attributes throws; otherwise the init block
     * overwrites them.
     */
    var datePickerType = OttoDatePickerType.SINGLE
    var datePickerState = OttoDatePickerState.DEFAULT

    var dueDateHintText: String? = null
    var deliveryDateHintText: String? = null
    var datePickerErrorText: String? = null

    var dueDateHintTextFieldContentDescription: String? = null
    var deliveryDateHintTextFieldContentDescription: String? = null
    var rightIconContentDescription: String? = null
    var groupContentDescription: String? = null


    init {
        try {
            // When the attribute is missing, SINGLE's own value is passed to findByValue.
            this.datePickerType =
                OttoDatePickerType.findByValue(
                    attrsTypedArray.getInt(
                        R.styleable.OttoDatePickerComponent_dp_type,
                        OttoDatePickerType.SINGLE.value
                    )
                )

            this.datePickerState =
                OttoDatePickerState.findByValue(
                    attrsTypedArray.getInt(
                        R.styleable.OttoDatePickerComponent_dp_state,
                        OttoDatePickerState.DEFAULT.value
                    )
                )

            // getString returns null for an unset attribute, so each of these text fields can stay
            // null.
            this.dueDateHintText =
                attrsTypedArray.getString(R.styleable.OttoDatePickerComponent_dp_dueDateHintTextField)
            this.deliveryDateHintText =
                attrsTypedArray.getString(R.styleable.OttoDatePickerComponent_dp_deliveryDateHintTextField)
            this.datePickerErrorText =
                attrsTypedArray.getString(R.styleable.OttoDatePickerComponent_dp_errorText)

            this.dueDateHintTextFieldContentDescription =
                attrsTypedArray.getString(R.styleable.OttoDatePickerComponent_dp_dueDateHintTextFieldContentDescription)
            this.deliveryDateHintTextFieldContentDescription =
                attrsTypedArray.getString(R.styleable.OttoDatePickerComponent_dp_deliveryDateHintTextFieldContentDescription)
            this.rightIconContentDescription =
                attrsTypedArray.getString(R.styleable.OttoDatePickerComponent_dp_rightIconContentDescription)
            this.groupContentDescription =
                attrsTypedArray.getString(R.styleable.OttoDatePickerComponent_dp_groupContentDescription)

        } finally {
            attrsTypedArray.recycle()
        }
    }
}
