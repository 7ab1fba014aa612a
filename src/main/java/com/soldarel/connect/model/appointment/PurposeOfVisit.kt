/*
 * Parcels a visit purpose with its id, its title and a selection flag that can be changed.
 */
package com.soldarel.connect.model.appointment

import android.os.Parcel
import android.os.Parcelable

data class PurposeOfVisit(val id: Int, val title: String, var is_selected: Boolean = false) : Parcelable {
    /**
     * title is non-null, so a null read back becomes ""; a nonzero int means selected.
     */
    constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readString() ?: "", parcel.readInt() != 0)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(title)
        // The flag is stored as 1 or 0 to match the != 0 test on read.
        parcel.writeInt(if (is_selected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<PurposeOfVisit> {
        override fun createFromParcel(parcel: Parcel): PurposeOfVisit = PurposeOfVisit(parcel)
        override fun newArray(size: Int): Array<PurposeOfVisit?> = arrayOfNulls(size)
    }
}
