/*
 * A Material calendar validator that accepts only dates from minDate to maxDate inclusive, and it
 * is Parcelable so the constraints can be parceled. With the default bounds of 0 and 0, only date
 * 0 passes.
 */
package com.zalsavel.ui.components.datepicker

import android.os.Parcel
import android.os.Parcelable
import com.google.android.material.datepicker.CalendarConstraints

class RangeValidator(
    private var minDate: Long = 0,
    private var maxDate: Long = 0
) : CalendarConstraints.DateValidator {

    // region CalendarConstraints.DateValidator overrides
    override fun isValid(date: Long) = minDate <= date && date <= maxDate

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeLong(minDate)
            writeLong(maxDate)
        }
    }
    // endregion

    companion object CREATOR : Parcelable.Creator<RangeValidator> {

        /**
         * Reads the two longs in the order writeToParcel wrote them. Swapping them would turn 10
         * and 20 into min 20 and max 10, which rejects every date.
         */
        override fun createFromParcel(parcel: Parcel) = RangeValidator().apply {
            minDate = parcel.readLong()
            maxDate = parcel.readLong()
        }

        override fun newArray(size: Int): Array<RangeValidator?> = arrayOfNulls(size)
    }
}
