/*
 * Parcels a clinic department's id, name, description and list of doctors. Each doctor is written
 * and rebuilt through ChildDoctor's own Parcelable code.
 */
package com.soldarel.connect.model.clinic

import android.os.Parcel
import android.os.Parcelable
import com.soldarel.connect.model.dashboard.ChildDoctor

/** A department of the clinic, with the doctors who work in it. */
data class ClinicsDepartment(
    val id: String? = null,
    val name: String? = null,
    val description: String? = null,
    val doctors: ArrayList<ChildDoctor>? = null
) : Parcelable {
    /**
     * The three strings come first and the doctor list last, mirroring writeToParcel. A list
     * written as null is stored as length -1 and comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.createTypedArrayList(ChildDoctor.CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeTypedList(doctors)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ClinicsDepartment> {
        override fun createFromParcel(parcel: Parcel): ClinicsDepartment = ClinicsDepartment(parcel)
        override fun newArray(size: Int): Array<ClinicsDepartment?> = arrayOfNulls(size)
    }
}
