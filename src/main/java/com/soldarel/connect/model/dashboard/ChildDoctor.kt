/*
 * Parcels a doctor assigned to a family member, with the doctor's education list and address
 * nested inside. Children and ClinicsDepartment rebuild whole lists of these doctors through its
 * CREATOR, so the field order here is also part of their parcel layout.
 */
package com.soldarel.connect.model.dashboard

import android.os.Parcel
import android.os.Parcelable

/** A doctor assigned to a family member; doctor_id is "" for the placeholder card. */
data class ChildDoctor(
    var doctor_id: String? = "",
    var doctor_name: String? = null,
    var doctor_gender: String? = null,
    var doctor_profile_img: String? = null,
    var specialization: String? = null,
    var education_ary: ArrayList<String>? = null,
    var address_attributes: Address? = null
) : Parcelable {
    /**
     * A doctor_id written as null comes back null, not as the "" default, because the read value
     * is passed to the constructor explicitly.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArrayList(),
        parcel.readParcelable(Address::class.java.classLoader)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(doctor_id)
        parcel.writeString(doctor_name)
        parcel.writeString(doctor_gender)
        parcel.writeString(doctor_profile_img)
        parcel.writeString(specialization)
        // A null education list is written as -1, and createStringArrayList reads it back as null.
        parcel.writeStringList(education_ary)
        parcel.writeParcelable(address_attributes, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ChildDoctor> {
        override fun createFromParcel(parcel: Parcel): ChildDoctor = ChildDoctor(parcel)
        override fun newArray(size: Int): Array<ChildDoctor?> = arrayOfNulls(size)
    }
}
