/*
 * Parcels a family member: eight string fields, followed by typed lists of parents and assigned
 * doctors. Both lists are non-null. The constructor defaults each to empty, and the Parcel
 * constructor replaces a null read with an empty list, so holders of a Children never need to
 * null-check them.
 */
package com.soldarel.connect.model.dashboard

import android.os.Parcel
import android.os.Parcelable

/** A family member; aadhaar_no "Empty" marks the home screen's add tile. */
data class Children(
    val aadhaar_no: String? = null,
    val id: String? = null,
    var name: String? = null,
    var profile_image: String? = null,
    val gender: String? = null,
    val dob: String? = null,
    val relation: String? = null,
    val mobile: String? = null,
    val child_parent: List<ChildParent> = emptyList(),
    val assigned_child_doctors: ArrayList<ChildDoctor> = arrayListOf()
) : Parcelable {
    /**
     * The eight strings are read in writeToParcel's order before the two lists, and each list is
     * rebuilt through its element type's CREATOR. createTypedArrayList returns null for a length
     * of -1, and the elvis falls back to an empty list to keep the field type non-null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.createTypedArrayList(ChildParent.CREATOR) ?: emptyList(),
        parcel.createTypedArrayList(ChildDoctor.CREATOR) ?: arrayListOf()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(aadhaar_no)
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(profile_image)
        parcel.writeString(gender)
        parcel.writeString(dob)
        parcel.writeString(relation)
        parcel.writeString(mobile)
        // The parents list is written before the doctors list, which is the same order the
        // constructor reads them.
        parcel.writeTypedList(child_parent)
        parcel.writeTypedList(assigned_child_doctors)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Children> {
        override fun createFromParcel(parcel: Parcel): Children = Children(parcel)
        override fun newArray(size: Int): Array<Children?> = arrayOfNulls(size)
    }
}
