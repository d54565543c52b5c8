/*
 * Holds a GiftAid record (amount, name, address, postcode, an addedAt integer and an optional
 * transactionId) and moves it between components as a Parcelable, so the Parcel constructor must
 * read fields in the order writeToParcel writes them.
 */
package com.example.donations.model

import android.os.Parcel
import android.os.Parcelable

class GiftAid(
    val id: Int,
    val amount: Double,
    val name: String,
    val address: String,
    val postcode: String,
    val addedAt: Int,
    val transactionId:Int?
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readString().toString(),
        parcel.readInt(),
        parcel.readValue(Int::class.java.classLoader) as? Int
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeDouble(amount)
        parcel.writeString(name)
        parcel.writeString(address)
        parcel.writeString(postcode)
        parcel.writeInt(addedAt)
        parcel.writeValue(transactionId)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<GiftAid> {
        override fun createFromParcel(parcel: Parcel): GiftAid = GiftAid(parcel)
        override fun newArray(size: Int): Array<GiftAid?> = arrayOfNulls(size)
    }
}
