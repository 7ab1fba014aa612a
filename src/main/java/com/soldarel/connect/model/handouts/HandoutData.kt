/*
 * Parcels a handout's six strings and its liked and favourite flags. ActivitiesDashboard carries
 * one in its handout field.
 */
package com.soldarel.connect.model.handouts

import android.os.Parcel
import android.os.Parcelable

data class HandoutData(
    val id: String? = null,
    val name: String? = null,
    val description: String? = null,
    val handout_type: String? = null,
    val file: String? = null,
    val shareable_link: String? = null,
    val is_liked: Boolean? = null,
    val is_favourite: Boolean? = null
) : Parcelable {
    /**
     * Reads six strings in writeToParcel's order, then the two flags. readValue pairs with
     * writeValue, so each flag can come back as null, true or false.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readValue(Boolean::class.java.classLoader) as Boolean?,
        parcel.readValue(Boolean::class.java.classLoader) as Boolean?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(handout_type)
        parcel.writeString(file)
        parcel.writeString(shareable_link)
        // writeValue stores a type tag with the value, so null stays distinct from false.
        parcel.writeValue(is_liked)
        parcel.writeValue(is_favourite)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<HandoutData> {
        override fun createFromParcel(parcel: Parcel): HandoutData = HandoutData(parcel)
        override fun newArray(size: Int): Array<HandoutData?> = arrayOfNulls(size)
    }
}
