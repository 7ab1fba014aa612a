/*
 * Parcels a parent or guardian of a family member as five nullable strings, written and read in
 * one fixed order.
 */
package com.soldarel.connect.model.dashboard

import android.os.Parcel
import android.os.Parcelable

data class ChildParent(
    val name: String? = null,
    val relation: String? = null,
    val email: String? = null,
    val mobile: String? = null,
    val profile_image: String? = null
) : Parcelable {
    /**
     * Reads name, relation, email, mobile and profile image, matching writeToParcel. Children
     * rebuilds its child_parent list through ChildParent.CREATOR.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(relation)
        parcel.writeString(email)
        parcel.writeString(mobile)
        parcel.writeString(profile_image)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ChildParent> {
        override fun createFromParcel(parcel: Parcel): ChildParent = ChildParent(parcel)
        override fun newArray(size: Int): Array<ChildParent?> = arrayOfNulls(size)
    }
}
