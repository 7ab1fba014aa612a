/*
 * Parcels a postal address of four nullable strings. GetClinicListResponse, ChildDoctor and the
 * timeline's Clinic embed it through its CREATOR.
 */
package com.soldarel.connect.model.dashboard

import android.os.Parcel
import android.os.Parcelable

data class Address(
    val address_line_1: String? = null,
    val city: String? = null,
    val state: String? = null,
    val postal_code: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(address_line_1)
        parcel.writeString(city)
        parcel.writeString(state)
        parcel.writeString(postal_code)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Address> {
        override fun createFromParcel(parcel: Parcel): Address = Address(parcel)
        override fun newArray(size: Int): Array<Address?> = arrayOfNulls(size)
    }
}
