/*
 * Carries a labelled donation amount between Android components as a Parcelable, with CREATOR
 * rebuilding instances through the Parcel constructor.
 */
package com.example.donations.model

import android.os.Parcel
import android.os.Parcelable

data class Amount(
    val id: Int,
    val text: String,
    val amount: Double,
) : Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them; the !! throws if the stored text
     * is null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readDouble()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(text)
        parcel.writeDouble(amount)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<Amount> {
        override fun createFromParcel(parcel: Parcel) = Amount(parcel)
        override fun newArray(size: Int): Array<Amount?> = arrayOfNulls(size)
    }
}
