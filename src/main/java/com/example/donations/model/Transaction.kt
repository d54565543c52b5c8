/*
 * Represents a transaction with amount, an integer addedAt and a description, passed between
 * Android components as a Parcelable whose Parcel constructor mirrors the write order of
 * writeToParcel.
 */
package com.example.donations.model

import android.os.Parcel
import android.os.Parcelable

data class Transaction(
    val id: Int,
    val amount: Double,
    val addedAt: Int,
    val description: String
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readInt(),
        parcel.readString().toString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeDouble(amount)
        parcel.writeInt(addedAt)
        parcel.writeString(description)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Transaction> {
        override fun createFromParcel(parcel: Parcel): Transaction {
            return Transaction(parcel)
        }

        override fun newArray(size: Int): Array<Transaction?> {
            return arrayOfNulls(size)
        }
    }

}
